/*
 * Shows the monitor screen by hosting a PecViewWebFragment and feeding it the node tree loaded by
 * MonitorViewModel. onCreate builds the fragment first, so that pecMonitorFragment exists before
 * requestInfo's callbacks use it. The fragment's refresh listener calls requestInfo again. Each
 * finished request pushes the view model's shared monitorList into the fragment, whether the
 * request succeeded or failed. The fragment's config is built from the stored token, the base URL
 * and the stored user name.
 */
package com.evrilia.monitor.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.evrilia.component.activity.BaseWisActivity
import com.evrilia.component.net.NetConfigUtils
import com.evrilia.component.utils.MKKVInstance
import com.evrilia.mobilegraphview.bean.PecConfigBean
import com.evrilia.mobilegraphview.bean.PecUiConfig
import com.evrilia.mobilegraphview.bean.PecViewBean
import com.evrilia.mobilegraphview.builder.PecViewWebFragmentBuilder
import com.evrilia.mobilegraphview.fragment.PecViewWebFragment
import com.evrilia.monitor.R
import com.evrilia.monitor.databinding.MonitorActivityLayoutBinding
import com.evrilia.monitor.vm.MonitorViewModel

class MonitorActivity : BaseWisActivity<MonitorViewModel, MonitorActivityLayoutBinding>() {

    /**
     * Assigned once in initChildFragment; the request callbacks reach it through safe calls.
     */
    private var pecMonitorFragment: PecViewWebFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //加载监控界面
        initChildFragment()
        //请求数据
        requestInfo()
        //设置statusBar
        initSimpleStatusBar()
    }

    /**
     * desc :加载监控界面
     */
    private fun initChildFragment() {
        val pecUiConfig = PecUiConfig()
        pecUiConfig.themeColor = com.evrilia.component.R.color.theme_color
        pecMonitorFragment =
            PecViewWebFragmentBuilder.Builder().pecConfigBean(getConfigBean())
                .pecViewBean(ArrayList<PecViewBean>())
                .pecUIConfig(pecUiConfig)
                .build(applicationContext)
        //设置回调
        pecMonitorFragment?.setFreshListener { requestInfo() }
        // The `!!` holds because build assigned the field just above.
        supportFragmentManager.beginTransaction().replace(R.id.frame_layout, pecMonitorFragment!!)
            .commit()
        findViewById<TextView>(com.evrilia.component.R.id.title_center).setText(R.string.monitor_title)
        findViewById<View>(com.evrilia.component.R.id.back_icon).setOnClickListener {
            finish()
        }
    }

    /**
     * desc :请求接口
     */
    private fun requestInfo() {
        // Both callbacks hand over the same monitorList instance; after a success it holds the
        // freshly converted tree.
        viewModel.requestInfo(viewModel.defaultStepCatch().onSuccess {
            pecMonitorFragment?.updateBean(viewModel.monitorList)
        }.onFailure {
            // a failed request ends the pull-to-refresh and keeps the last list
            pecMonitorFragment?.updateBean(viewModel.monitorList)
        })
    }

    /**
     * desc :PecViewWebFragment需要的配置数据
     */
    private fun getConfigBean(): PecConfigBean {
        val configBean = PecConfigBean()
        val storedToken = MKKVInstance.getInstance().getSpString("sp_key_token")
        // A leading "Bearer " prefix is removed once, so "Bearer abc" becomes "abc"; a token
        // without the prefix is passed unchanged.
        configBean.token = if (storedToken.startsWith("Bearer ")) {
            storedToken.replaceFirst("Bearer ", "")
        } else {
            storedToken
        }
        configBean.address = NetConfigUtils.getBaseUrl()
        val userName = MKKVInstance.getInstance().getSpString("sp_user_name")
        // An empty stored name leaves the config's userName at whatever PecConfigBean sets by
        // default.
        if (userName.isNotEmpty()) {
            configBean.userName = userName
        }

        return configBean
    }
}
