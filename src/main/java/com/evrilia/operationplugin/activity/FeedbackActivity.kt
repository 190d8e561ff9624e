/*
 * Collects a contact string and a free-text question, wraps them in an EventBean of feedback type
 * and sends it through NetUtils.pushEvent. The send result comes back in a callback that is moved
 * to the UI thread, where a toast reports success or failure and the screen closes only on
 * success.
 */
package com.evrilia.operationplugin.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.evrilia.operationplugin.R
import com.evrilia.operationplugin.bean.EventBean
import com.evrilia.operationplugin.const_.OperationConst
import com.evrilia.operationplugin.net.NetUtils

class FeedbackActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        initClick()
    }


    private fun initClick() {

        findViewById<View>(R.id.confirm_button).setOnClickListener {
            val connectView = findViewById<TextView>(R.id.connect_text)
            // The contact field is required: when it is empty a prompt toast is shown and nothing
            // is sent, while the question field may be left blank.
            if (connectView.text.isNullOrEmpty()) {
                Toast.makeText(applicationContext, "请输入联系方式", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val bean = EventBean().apply {
                eventType = OperationConst.OPERATION_FEED_BACK
                // The message joins both fields, and a null question text becomes an empty string
                // so the word null never appears in it.
                message =
                    "联系方式：" + connectView.text + " \n 反馈信息：: " + (findViewById<TextView>(R.id.question_text).text?.toString() ?: "")
            }

            NetUtils.pushEvent(bean) {

                // The toast and finish run on the main thread through runOnUiThread, whichever
                // thread NetUtils calls the callback on.
                runOnUiThread {
                    // An empty response means the event could not be delivered
                    if (it.isNullOrEmpty()) {
                        Toast.makeText(applicationContext, "反馈失败，请检查网络设置", Toast.LENGTH_SHORT)
                            .show()
                    } else {
                        Toast.makeText(applicationContext, "感谢您的反馈，我们将会尽快处理该问题", Toast.LENGTH_SHORT)
                            .show()
                        finish()
                    }
                }
            }

        }
        findViewById<View>(R.id.image).setOnClickListener {
            finish()
        }
    }
}
