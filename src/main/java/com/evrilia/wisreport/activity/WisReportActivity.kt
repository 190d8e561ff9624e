/*
 * Hosts the report query fragment and feeds it the report tree. On create it writes the server
 * address, saved token and theme color into ReportConfig, attaches the fragment, asks the view
 * model for the tree and sets the title. The fragment's refresh listener repeats that query, so
 * each pull-to-refresh reloads the tree.
 */
package com.evrilia.wisreport.activity

import android.os.Bundle

import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine
import com.evrilia.component.activity.BaseWisActivity
import com.evrilia.component.utils.MKKVInstance
import com.evrilia.report.fragment.ReportQueryFragment
import com.evrilia.report.utils.ReportConfig
import com.evrilia.wisreport.R
import com.evrilia.wisreport.databinding.WisReportActivityLayoutBinding
import com.evrilia.wisreport.vm.WisReportViewModel

class WisReportActivity : BaseWisActivity<WisReportViewModel, WisReportActivityLayoutBinding>() {

    //查询报表信息界面
    private val reportQueryFragment = ReportQueryFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFragment()
        queryReportTree()
        binding.titleBar.setTitle(R.string.report_title)
    }

    private fun initFragment() {
        // Without a saved address, ReportConfig is left unset and the fragment is never attached.
        val ipAndPort = IpAddressViewSpEngine.getIpAndPort(applicationContext) ?: return
        // The base URL is built as host, colon, port and a trailing slash.
        ReportConfig.url = "${ipAndPort.ip?.plus(":")}${ipAndPort.port}/"
        ReportConfig.token = MKKVInstance.getInstance().getSpString("sp_key_token")
        ReportConfig.themeColor = getColor(com.evrilia.component.R.color.theme_color)
        reportQueryFragment.setFreshListener {
            queryReportTree()
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.wis_frame, reportQueryFragment)
            .commit()
    }

    private fun queryReportTree() {
        // The fragment reloads from viewModel.reportList only after a successful query; a failed
        // one leaves the shown tree as it is and ends the pull-to-refresh.
        viewModel.queryReportInfo(viewModel.defaultStepCatch().onSuccess {
            reportQueryFragment.reloadFragmentInfo(viewModel.reportList)
        }.onFailure {
            // finishRefresh goes through the fragment's binding, so it is called only while the
            // fragment is resumed.
            if (reportQueryFragment.isResumed) reportQueryFragment.binding.refresh.finishRefresh()
        })
    }

}
