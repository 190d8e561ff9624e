/*
 * Displays one web page; startWebActivity passes the address as an intent extra under WEB_URL_KEY,
 * which initData reads after the white status bar is set up.
 */
package com.evrilia.component.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evrilia.component.databinding.TbsWebviewActivityLayoutBinding
import com.evrilia.component.vm.TbsWebViewViewModel

class TbsWebViewActivity : BaseWisActivity<TbsWebViewViewModel, TbsWebviewActivityLayoutBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initSimpleStatusBar()
        initData()
    }

    private fun initData(){
        val weburl = intent.getStringExtra(WEB_URL_KEY)
        // weburl is null if the activity was started without the extra.
        binding.webview.loadUrl(weburl)
    }

    companion object {
        const val WEB_URL_KEY = "WEB_URL_KEY"

        fun startWebActivity(context: Context, url: String) {
            // A blank or empty address starts nothing.
            if (url.isNotBlank()) {
                val intent = Intent(context, TbsWebViewActivity::class.java)
                intent.putExtra(WEB_URL_KEY, url)
                context.startActivity(intent)
            }
        }
    }

}
