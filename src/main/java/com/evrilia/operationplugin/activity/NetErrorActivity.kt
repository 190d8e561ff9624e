package com.evrilia.operationplugin.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.evrilia.operationplugin.R

/** What to check when the network keeps failing, with the way on to the feedback form. */
class NetErrorActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_net_error)
        findViewById<View>(R.id.back_icon).setOnClickListener { finish() }
        findViewById<View>(R.id.feed_back_text).setOnClickListener {
            startActivity(Intent(this, FeedbackActivity::class.java))
        }
    }
}
