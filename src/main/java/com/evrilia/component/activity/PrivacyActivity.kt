/*
 * Shows the privacy policy: a base activity whose layout holds a title bar, titled here, and a web
 * view that loads a fixed privacy page on creation.
 */
package com.evrilia.component.activity

import android.os.Bundle
import com.evrilia.component.databinding.LayoutPrivacyActivityBinding
import com.evrilia.component.vm.BaseWisViewModel

class PrivacyActivity :BaseWisActivity<BaseWisViewModel,LayoutPrivacyActivityBinding>(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.titleBar.setTitle("隐私政策")
        binding.webView.loadUrl("http://privacy.host.example/privacy/%E6%99%BA%E6%85%A7%E7%94%B5%E7%AE%A1%E5%AE%B6/index.html")
    }
}
