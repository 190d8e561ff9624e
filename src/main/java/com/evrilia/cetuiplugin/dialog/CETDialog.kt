/*
 * Shows a confirm dialog on a transparent window, with either a single confirm button
 * (SINGLE_CONFIRM_TYPE) or confirm plus cancel (NORMAL_TYPE), hiding the other layout. Every
 * button reports through the callback set by setOnClickListener, passing true for confirm and
 * false for cancel. The dialog does not dismiss itself, so the callback has to.
 */
package com.evrilia.cetuiplugin.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.utils.UIPluginOptions

class CETDialog(context: Context, private val type: Int = NORMAL_TYPE) : Dialog(context) {

    init {
        setContentView(R.layout.dialog_cet_normal)
        initView()
        initClick()
    }

    private fun initView(){
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // A type other than these two hides neither layout.
        when(type){
            SINGLE_CONFIRM_TYPE ->{
                findViewById<View>(R.id.normal_confirm_layout).visibility = View.GONE
            }
            NORMAL_TYPE ->{
                findViewById<View>(R.id.single_confirm_text).visibility = View.GONE
            }
        }
        // themeColor is passed to getColor, so it must be a color resource id, whereas
        // setTextColor below takes an already resolved color value.
        val themeColor = UIPluginOptions.themeColor
        findViewById<TextView>(R.id.single_confirm_text).setTextColor(context.getColor(themeColor))
        findViewById<TextView>(R.id.confirm_text).setTextColor(context.getColor(themeColor))
    }

    private fun initClick(){
        findViewById<View>(R.id.single_confirm_text).setOnClickListener { block?.invoke(true) }
        findViewById<View>(R.id.confirm_text).setOnClickListener { block?.invoke(true) }
        findViewById<View>(R.id.cancel_text).setOnClickListener { block?.invoke(false) }
    }

    fun setTextColor(color: Int){
        findViewById<TextView>(R.id.single_confirm_text).setTextColor(color)
        findViewById<TextView>(R.id.confirm_text).setTextColor(color)
    }

    /**
     * Stays null until setOnClickListener is called, so button clicks before that do nothing.
     */
    private var block:((ok: Boolean)->Unit)? = null

    fun setOnClickListener(block: (ok: Boolean)->Unit){
        this.block = block
    }

    companion object{
        const val NORMAL_TYPE = 0
        const val SINGLE_CONFIRM_TYPE = 1
    }
}
