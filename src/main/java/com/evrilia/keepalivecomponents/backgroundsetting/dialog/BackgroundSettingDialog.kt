/*
 * Dialog that offers the background-keep-alive settings: cancel just closes it, and confirm opens
 * CETBackgroundSettingActivity and then closes.
 */
package com.evrilia.keepalivecomponents.backgroundsetting.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View

import com.evrilia.keepalivecomponents.R
import com.evrilia.keepalivecomponents.backgroundsetting.activity.CETBackgroundSettingActivity

/**
 * @Description: 保活弹框
 */
class BackgroundSettingDialog(context: Context): Dialog(context){

    init {
        // The layout must be set before initClick, since the clicks are looked up by id in it.
        setContentView(R.layout.account_dialog_layout)
        initClick()
    }


    private fun initClick() {
        findViewById<View>(R.id.cancel_text).setOnClickListener{
            dismiss()
        }

        findViewById<View>(R.id.confirm_text).setOnClickListener {
            // This starts the activity from the dialog's context, which is whatever context the
            // dialog was built with.
            context.startActivity(
                Intent(
                    context,
                    CETBackgroundSettingActivity::class.java
                )
            )
            dismiss()
        }
    }
}
