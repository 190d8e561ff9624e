/*
 * Report detail screen that shows the HTML for a ReportBean in a web view, stepped by date.
 * Picking a date in the wheel dialog, tapping left or right, or changing the year/month cycle all
 * set singleChooseDate. Its observer then asks the view model for the end date and new HTML and
 * loads that HTML. useSingleDialog decides once in onCreate whether the single or the two-wheel
 * date dialog is built, and the flag click repeats the same test.
 */
package com.evrilia.report.activity

import android.os.Bundle
import android.webkit.WebSettings
import com.evrilia.bfm.activity.BaseBindingActivity
import com.evrilia.cetuiplugin.dialog.CETDateWheelDialog
import com.evrilia.cetuiplugin.dialog.CETDateWheelTwoDialog
import com.evrilia.cetuiplugin.view.CETDateWheelView
import com.evrilia.report.bean.CycleBean
import com.evrilia.report.bean.ReportBean
import com.evrilia.report.constants.Constants
import com.evrilia.report.databinding.ActivityReportDetailLayoutBinding
import com.evrilia.report.dialog.CycleChooseDialog
import com.evrilia.report.utils.PermissionUtils
import com.evrilia.report.vm.ReportDetailViewModel
import java.text.SimpleDateFormat

class ReportDetailActivity : BaseBindingActivity<ReportDetailViewModel, ActivityReportDetailLayoutBinding>() {

    private lateinit var singleChooseDialog: CETDateWheelDialog
    private lateinit var mixDialog: CETDateWheelTwoDialog
    private lateinit var cycleDialog: CycleChooseDialog

    private lateinit var singleChooseOptions: CETDateWheelView.DateWheelOptions
    private lateinit var mixStartOptions: CETDateWheelView.DateWheelOptions
    private lateinit var mixEndOptions: CETDateWheelView.DateWheelOptions


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initIntent()
        initPermission()
        initClick()
        initWebView()
        initCycleDialog()

        // Only one of the two dialogs is created, so useSingleDialog must give the same answer
        // later or the flag click reads an unassigned field.
        if (viewModel.useSingleDialog()) {
            initSingleDialog()
        } else {
            initMixDialog()
        }
        initDetailView()
    }

    private fun initCycleDialog() {
        val cycles = ArrayList<CycleBean>()
        cycles.add(CycleBean("年", Constants.YEAR_CYCLE))
        cycles.add(CycleBean("月", Constants.MONTH_CYCLE))
        cycleDialog = CycleChooseDialog(this, cycles)
        cycleDialog.setOnClickListener {
            viewModel.currentChooseCycle.value = it
            // the chosen date again, so the range and the page follow the new cycle
            viewModel.singleChooseDate.value?.let { date -> viewModel.singleChooseDate.value = date }
            cycleDialog.dismiss()
        }
        // The first cycle is year. It is set before initSingleDialog delivers the first date, so
        // that date arrives with a cycle already chosen.
        viewModel.currentChooseCycle.value = cycles[0]
    }

    override fun registerObserver() {
        super.registerObserver()
        // Fires on every setValue, even with the same object, and the cycle and arrow handlers
        // rely on this.
        viewModel.singleChooseDate.observe(this) {
            viewModel.handleEndDate()
            getWebViewInfo()
        }
        viewModel.currentChooseCycle.observe(this) {
            binding.cycleText.text = it.name
        }
    }

    private fun initDetailView() {
        viewModel.mixStartDate.observe(this) {
            // The date pattern comes from the view model, and SimpleDateFormat uses the default
            // locale.
            binding.flagText.text = SimpleDateFormat(viewModel.getFormatString()).format(it.time)
        }
    }

    private fun initClick() {
        binding.flagText.setOnClickListener {
            if (viewModel.useSingleDialog()) {
                singleChooseDialog.show()
            } else {
                mixDialog.show()
            }
        }
        binding.left.setOnClickListener {
            viewModel.singleChooseDate.value?.let {
                // The return value is dropped, so the shift only shows if getCalendarOffset
                // changes this object. Setting it again then reloads the page.
                viewModel.getCalendarOffset(it, false)
                viewModel.singleChooseDate.value = it
            }
        }
        binding.right.setOnClickListener {
            viewModel.singleChooseDate.value?.let {
                viewModel.getCalendarOffset(it, true)
                viewModel.singleChooseDate.value = it
            }
        }
        binding.cycleText.setOnClickListener {
            cycleDialog.show()
        }
    }

    private fun initSingleDialog() {
        singleChooseDialog = CETDateWheelDialog(this)
        singleChooseOptions = singleChooseDialog.dateView.options
        singleChooseDialog.setOnClickListener { confirm, date ->
            if (confirm) viewModel.singleChooseDate.value = date
            singleChooseDialog.dismiss()
        }
        // Seeds the first date from the dialog's wheel, which triggers the first page load.
        viewModel.singleChooseDate.value = singleChooseDialog.dateView.dateBean
    }

    private fun initMixDialog() {
        // No listener is attached, so this dialog sets no date here.
        mixDialog = CETDateWheelTwoDialog(this)
    }

    private fun initIntent() {
        (intent.getSerializableExtra(ReportBaseActivity.REPORT_BEAN) as? ReportBean)?.let { viewModel.currentBean = it }
    }

    private fun initPermission() {
        PermissionUtils.getStorePermission(this@ReportDetailActivity)
    }


    private fun initWebView() {
        val webSetting: WebSettings = binding.webView.settings
        webSetting.setDomStorageEnabled(true)
        webSetting.useWideViewPort = true
        binding.webView.getSettings().setSupportZoom(true)
        binding.webView.getSettings().builtInZoomControls = true
        binding.webView.getSettings().javaScriptEnabled = true
    }

    private fun getWebViewInfo() {
        viewModel.getWebInfo {
            // The HTML is loaded as a string with a null base URL, so relative references resolve
            // against about:blank, and there is no history URL.
            binding.webView.loadDataWithBaseURL(null,
                it,
                "text/html",
                "utf-8",
                null)
        }
    }
}
