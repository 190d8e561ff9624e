/*
 * Shows a two-button feedback prompt as its own activity, where confirm opens NetErrorActivity and
 * closes the prompt, and cancel only closes it.
 */
package com.evrilia.operationplugin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.evrilia.operationplugin.R

class FeedbackDialogActivity : AppCompatActivity() {

    companion object {
        fun startDialog(context: Context) {
            val intent = Intent(context, FeedbackDialogActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK is needed because the context passed in may be an application
            // or receiver context, and Android only lets those start activities in a new task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_feedback_normal)
        initClick()
    }

    private fun initClick() {
        findViewById<View>(R.id.confirm_text).setOnClickListener {
            startActivity(Intent(this, NetErrorActivity::class.java))
            finish()
        }
        findViewById<View>(R.id.cancel_text).setOnClickListener {
            finish()
        }
    }


}
