/*
 * Shows a share screen whose only wired action is a back image that finishes the activity;
 * onCreate runs base setup, then the status-bar helper, then the click wiring.
 */
package com.evrilia.mine.activity

import android.os.Bundle
import com.evrilia.cetanalytics.annotation.AnalyticsOption
import com.evrilia.component.activity.BaseWisActivity
import com.evrilia.component.vm.BaseWisViewModel
import com.evrilia.mine.databinding.ActivityQrShareLayoutBinding

/**
 * 扫描分享页面
 * @Analytics 分享下载
 */
@AnalyticsOption(name = "分享下载")
class QRShareActivity : BaseWisActivity<BaseWisViewModel, ActivityQrShareLayoutBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initSimpleStatusBar()
        initClick()
    }

    private fun initClick() {
        // Finishing returns to whichever screen launched this one.
        binding.backImg.setOnClickListener {
            finish()
        }
    }

}
