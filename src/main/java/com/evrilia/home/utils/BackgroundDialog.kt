/*
 * Shows a dialog offering to open the background-setting screen, with confirm, cancel and "no
 * longer" choices. The init block sets the layout before wiring views and clicks, because
 * findViewById finds nothing until the content view exists.
 */
package com.evrilia.home.utils

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView

import com.evrilia.cetuiplugin.utils.UIPluginOptions
import com.evrilia.component.utils.MKKVInstance
import com.evrilia.home.R
import com.evrilia.keepalivecomponents.backgroundsetting.activity.CETBackgroundSettingActivity

class BackgroundDialog(val activity: Activity) : Dialog(activity) {
    init {
        setContentView(R.layout.background_dialog)
        initView()
        initClick()
    }

    private fun initView() {
        val window = this.window
        // A colour value of 0 gives a fully transparent window background, so only the layout
        // itself is drawn.
        if (null != window) window.setBackgroundDrawable(ColorDrawable(0))
        val themeColor = UIPluginOptions.getThemeColor()
        findViewById<TextView>(R.id.confirm_text)?.apply {
            // themeColor is a colour resource id, which the dialog's context resolves to an actual
            // colour.
            setTextColor(this@BackgroundDialog.context.getColor(themeColor))
        }
    }

    private fun initClick() {
        findViewById<View>(R.id.confirm_text)?.setOnClickListener {
            val intent = Intent(activity, CETBackgroundSettingActivity::class.java)
            activity.startActivity(intent)
            dismiss()
        }
        findViewById<View>(R.id.cancel_text)?.setOnClickListener {
            dismiss()
        }
        // Writes false under jump_to_background_setting in MKKV before closing, so other code can
        // read this key and skip offering the dialog again.
        findViewById<View>(R.id.no_longer_text).setOnClickListener {
            MKKVInstance.getInstance().putBoolean("jump_to_background_setting", false)
            dismiss()
        }
    }
}
