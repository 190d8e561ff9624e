/*
 * Shows a confirmation screen inside a mini program's task and runs a stored callback when its
 * confirm button is tapped. openDialog stores the callback in the companion and then launches this
 * activity through DCUniMPSDK using the bean's mpId. The activity reads the callback on tap and
 * clears it in onDestroy.
 */
package com.evrilia.cetminiprogram.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.evrilia.cetminiprogram.R
import com.evrilia.cetminiprogram.i.MiniProgramDataBean
import com.evrilia.cetminiprogram.i.MiniProgramDelegate
import com.evrilia.cetminiprogram.log.MiniProgramLogUtils

import io.dcloud.feature.sdk.DCUniMPSDK

class UniMiniProgramActivityDialog : AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mini_program_activity)
        findViewById<View>(R.id.single_confirm_text).setOnClickListener {
            finish()
            // finish only schedules destruction, so onDestroy has not yet cleared confirmBlock
            // when it is invoked here.
            confirmBlock?.invoke()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        confirmBlock = null
    }

    companion object{
        var confirmBlock: (() -> Unit)? = null

        fun openDialog(builderBean: MiniProgramDataBean, confirmBlock: () -> Unit){
            MiniProgramLogUtils.d("open_dialog")
            this.confirmBlock = confirmBlock
            val intent = Intent(MiniProgramDelegate.application, UniMiniProgramActivityDialog::class.java)
            DCUniMPSDK.getInstance().startActivityForUniMPTask(builderBean.mpId, intent)
        }
    }

    // 屏蔽返回键，只能通过确认按钮关闭
    override fun onBackPressed() {}

}
