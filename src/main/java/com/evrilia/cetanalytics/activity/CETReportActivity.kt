/*
 * Shows a feedback form whose question field must be non-empty; on confirm it passes the contact
 * text and the question to CETAnalytics.report, shows a success toast and closes. As the user
 * types, the question's character count is written into the flag view. An optional int extra under
 * THEME_COLOR recolours the confirm button. onCreate inflates the layout before initView and
 * initColor, since both look up views in it.
 */
package com.evrilia.cetanalytics.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.evrilia.cetanalytics.R
import com.evrilia.cetanalytics.analytics.CETAnalytics
import com.evrilia.cetanalytics.annotation.AnalyticsOption

/**
 * getMappingName in CETAnalyticsCore reads this name and uses it instead of the class's simple
 * name as the page label.
 */
@AnalyticsOption(name = "意见反馈")
class CETReportActivity : AppCompatActivity() {

    companion object{
        const val THEME_COLOR = "theme_color"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cet_report)
        initView()
        initColor()
    }

    private fun initColor() {
        // 0 is the default when the extra is absent, so the button keeps its layout background; a
        // colour value of exactly 0 cannot be applied this way.
        val themeColor = intent.getIntExtra(THEME_COLOR, 0)
        if (themeColor!=0){
            findViewById<View>(R.id.confirm_button).setBackgroundColor(themeColor)
        }
    }

    private fun initView() {
        val connectEdit : EditText?
        val questionEdit : EditText?
        connectEdit = findViewById(R.id.connect_text)
        questionEdit = findViewById(R.id.question_text)
        questionEdit!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                val flag = findViewById<TextView>(R.id.flag)
                if (editable == null || editable.isEmpty()) {
                    flag.text = "0"
                } else {
                    // Example: typing "hello" sets the flag text to 5; clearing the field resets
                    // it to 0.
                    flag.text = editable.toString().length.toString()
                }
            }
        })
        val confirmButton = findViewById<TextView>(R.id.confirm_button)
        confirmButton.setOnClickListener {
            if (questionEdit.text?.toString()
                    .isNullOrEmpty()
            ) {
                Toast.makeText(applicationContext, R.string.null_question, Toast.LENGTH_SHORT)
                    .show()
                return@setOnClickListener
            }
            // A blank or missing contact becomes "user_feedback_default", which
            // CETAnalyticsCore.report uses as the event's attribute key, so that key is never
            // empty.
            val connect = connectEdit!!.text?.toString()?.let {
                return@let if (it.isEmpty()) "user_feedback_default" else it
            } ?: "user_feedback_default"

            CETAnalytics.report(connect, questionEdit.text.toString())
            Toast.makeText(applicationContext, R.string.report_success, Toast.LENGTH_SHORT).show()
            finish()
        }
        findViewById<View>(R.id.image).setOnClickListener { finish() }
    }
}
