/*
 * Shows a modal privacy notice whose bracketed policy title links to PrivacyActivity. The confirm
 * and cancel buttons report true or false through the listener set by setClickListener.
 */
package com.evrilia.wispower.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.evrilia.component.activity.PrivacyActivity
import com.evrilia.wispower.R

class PrivacyDialog(private val activity: Activity): Dialog(activity){

    init {
        setContentView(R.layout.privacy_dialog)
        // Outside touches and back presses are both disabled, so closing the dialog is left to the
        // caller's button listener.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initSpan()
    }

    private fun initSpan() {
        val contentTv = findViewById<TextView>(R.id.content_text)
        val text = "我们非常重视您的用户权益与个人信息的保护，在您使用本App服务前，请充分阅读并理解《隐私政策》"
        val privacySpan = SpannableString(text)
        privacySpan.setSpan(object : ClickableSpan(){
            override fun onClick(widget: View) {
                activity.startActivity(Intent(activity,PrivacyActivity::class.java))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        },text.indexOf("《隐私政策》"),text.indexOf("《隐私政策》") + 6,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        contentTv.text = privacySpan
        // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent highlight
        // hides the pressed-link background.
        contentTv.movementMethod = LinkMovementMethod.getInstance()
        contentTv.highlightColor = Color.TRANSPARENT
        //确定
        findViewById<View>(R.id.confirm_text).setOnClickListener { block?.invoke(true) }
        //取消
        findViewById<View>(R.id.cancel_text).setOnClickListener { block?.invoke(false) }
    }

    private var block : ((isConfirm : Boolean) -> Unit)? = null

    fun setClickListener(block : ((isConfirm : Boolean) -> Unit)){
        this.block = block
    }
}
