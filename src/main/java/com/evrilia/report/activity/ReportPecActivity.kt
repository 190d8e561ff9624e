/*
 * Shows a report as HTML in a WebView for a chosen period and lets the user step or pick that
 * period. Report type 4 uses a start/end dialog with hour, minute and second wheels, and the other
 * types use a single date wheel. A single-date change goes into the view model's liveCalendar,
 * whose observer refetches the report and syncs the wheel. A range change calls getWebInfo
 * directly. initDialog creates the dialog that initClick, handleOffsetFree and the observer use,
 * so onCreate calls it first.
 */
package com.evrilia.report.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Toast
import com.evrilia.cetuiplugin.dialog.CETDateWheelDialog
import com.evrilia.cetuiplugin.dialog.CETDateWheelTwoDialog
import com.evrilia.cetuiplugin.view.CETDateWheelView
import com.evrilia.report.constants.Constants
import com.evrilia.report.databinding.ActivityReportPecLayoutBinding
import com.evrilia.report.vm.ReportPecViewModel
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import java.util.Calendar
import java.util.Date

class ReportPecActivity : ReportBaseActivity<ReportPecViewModel, ActivityReportPecLayoutBinding>() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWebView(binding.webView)
        initLocalView()
        initDialog()
        initClick()
    }


    private fun initClick() {
        binding.flagText.setOnClickListener {
            getCurrentDialog().show()
        }
        binding.left.setOnClickListener {
            // For single-date types the arrows step liveCalendar by the unit from getOffsetType,
            // and updateSingleDialog then reassigns it so the observer refetches. Range reports
            // shift the whole window instead.
            if (viewModel.currentBean.reportType != 4) {
                val value = viewModel.liveCalendar.value!!
                viewModel.clickForwardOrForBackIcon(value, false, getOffsetType())
                updateSingleDialog(value)
            }else{
                handleOffsetFree(false)
            }
        }
        binding.right.setOnClickListener {
            if (viewModel.currentBean.reportType != 4) {
                val value = viewModel.liveCalendar.value!!
                viewModel.clickForwardOrForBackIcon(value, true, getOffsetType())
                updateSingleDialog(value)
            }else{
                handleOffsetFree(true)
            }
        }
        binding.rightText.setOnClickListener {
            viewModel.exportWebInfo {
            }
        }
        binding.image.setOnClickListener {
            finish()
        }
        // The bar is shown on each progress update and hidden 500 ms after reaching 100. The
        // finishing/destroyed check keeps the delayed task from touching views after the activity
        // closes.
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                binding.progressBar.progress = newProgress
                binding.progressBar.visibility = View.VISIBLE
                if (newProgress == 100) {
                    Handler(mainLooper).postDelayed({
                        if (!isFinishing && !isDestroyed) {
                            binding.progressBar.visibility = View.GONE
                        }
                    }, 500)
                }
            }
        }
    }

    private fun showProgress() {
        binding.progressBar.progress = 10
        binding.progressBar.visibility = View.VISIBLE
    }

    /**
     * Moves the range by its own length. For example, 08:00–10:00 gives an offset of two hours:
     * forward becomes 10:00–12:00 and back becomes 06:00–08:00. The Calendars are changed in place
     * and then reassigned to their LiveData, and both wheels are reloaded to show the new ends. If
     * either end is null, the range stays as it is, but the report is still fetched.
     */
    private fun handleOffsetFree(isAdd: Boolean) {
        val startTime = viewModel.liveMixCalendarStart.value?.time?.time
        val endTime = viewModel.liveMixCalendarEnd.value?.time?.time
        if (endTime != null && startTime != null) {
            val offset = endTime - startTime
            val newStartTime = if (isAdd) {
                startTime + offset
            } else {
                startTime - offset
            }
            val newEndTime = if (isAdd) {
                endTime + offset
            } else {
                endTime - offset
            }
            val startCalendar = viewModel.liveMixCalendarStart.value
            val endCalendar = viewModel.liveMixCalendarEnd.value
            if (startCalendar != null && endCalendar != null) {
                startCalendar.time = Date(newStartTime)
                endCalendar.time = Date(newEndTime)
                viewModel.liveMixCalendarStart.value = startCalendar
                viewModel.liveMixCalendarEnd.value = endCalendar
                mixDialog.startView.options.selectDate = startCalendar
                mixDialog.endView.options.selectDate = endCalendar
                mixDialog.startView.reloadView()
                mixDialog.endView.reloadView()
            }
        }
        getWebInfo()
    }

    /**
     * Only reassigns when singleOptions is set, which initDialog does only for non-range types.
     */
    private fun updateSingleDialog(value: Calendar) {
        val singleOptions = viewModel.singleOptions
        if (singleOptions != null) {
            viewModel.liveCalendar.value = value
        }
    }

    // Maps the report type to the offset unit used when stepping the calendar
    private fun getOffsetType(): Int {
        // Type 4 and any unknown type fall to the day unit.
        return when (viewModel.currentBean.reportType) {
            0 -> Constants.DAY_OFFSET
            2 -> Constants.WEEK_OFFSET
            1 -> Constants.MONTH_OFFSET
            3 -> Constants.YEAR_OFFSET
            else -> Constants.DAY_OFFSET
        }
    }

    override fun registerObserver() {
        super.registerObserver()
        // The non-null assertion relies on initDialog having set singleOptions. In this code, only
        // the non-range branch does that, and it is also the only branch that sets liveCalendar.
        viewModel.liveCalendar.observe(this) {
            getWebInfo()
            val singleOptions = viewModel.singleOptions!!
            singleOptions.selectDate = it
            singleDialog.dateView.setOptions(singleOptions)
            singleDialog.dateView.reloadView()
        }
    }

    /**
     * The bar starts at 10 so it shows before the WebView reports progress. Only a String result
     * is loaded, as UTF-8 HTML with no base URL.
     */
    private fun getWebInfo() {
        showProgress()
        viewModel.getWebInfo {
            if (it is String) {
                binding.webView.loadDataWithBaseURL(null, it, "text/html", "utf-8", null)
            }
        }
    }

    private fun initDialog() {
        if (viewModel.currentBean.reportType == 4) {
            mixDialog = CETDateWheelTwoDialog(this)
            val startCalendar = mixDialog.startView.dateBean
            viewModel.liveMixCalendarStart.value = startCalendar
            handleDialogFree(mixDialog.startView)
            handleDialogFree(mixDialog.endView)
            handleEndCalendar(startCalendar)
            // A start equal to or later than the end shows a toast and leaves the dialog open.
            // Otherwise both ends are stored, the dialog closes and the report reloads.
            mixDialog.setOnClick { startBean, endBean ->
                if (startBean.after(endBean) || startBean.time.time == endBean.time.time) {
                    Toast.makeText(applicationContext, "开始时间不能超过或等于结束时间", Toast.LENGTH_SHORT)
                        .show()
                } else {
                    viewModel.liveMixCalendarStart.value = startBean
                    viewModel.liveMixCalendarEnd.value = endBean
                    mixDialog.dismiss()
                    getWebInfo()
                }

            }
            // Range changes are not observed here, so the first report is fetched explicitly.
            getWebInfo()
        } else {
            singleDialog = CETDateWheelDialog(this)
            val dateBean = singleDialog.dateView.dateBean
            viewModel.singleOptions = singleDialog.dateView.options
            // Type 1 disables the day column and snaps to day 1 of the month. Type 3 also disables
            // the month column and snaps to January 1.
            when (viewModel.currentBean.reportType) {
                1 -> {
                    viewModel.singleOptions?.dayEnable = false
                    dateBean.set(Calendar.DATE, 1)
                }

                3 -> {
                    viewModel.singleOptions?.monthEnable = false
                    viewModel.singleOptions?.dayEnable = false
                    dateBean.set(Calendar.DATE, 1)
                    dateBean.set(Calendar.MONTH, 0)
                }
            }
            // Setting liveCalendar gives the observer its first date to load.
            viewModel.liveCalendar.value = dateBean
            // Cancelling only dismisses the dialog and keeps the current date.
            singleDialog.setOnClickListener { confirm, date ->
                if (confirm) {
                    viewModel.liveCalendar.value = date
                }
                singleDialog.dismiss()
            }
        }

    }

    /**
     * Zeroes the wheel's hour, minute and second and enables those columns, so the range starts at
     * midnight but can be refined to the second.
     */
    private fun handleDialogFree(view: CETDateWheelView) {
        val options = view.options
        val dateBean = view.dateBean
        dateBean.set(Calendar.HOUR_OF_DAY, 0)
        dateBean.set(Calendar.MINUTE, 0)
        dateBean.set(Calendar.SECOND, 0)
        options.selectDate = dateBean
        // 设置时分秒使能的
        options.hourEnable = true
        options.minEnable = true
        options.secondEnable = true
        view.options = options
        view.reloadView()
    }

    private fun handleEndCalendar(it: Calendar) {
        // The default end is the start moved forward by offset unit 0, the same unit getOffsetType
        // gives report type 0.
        val endCalendar = viewModel.getCalendarOffset(it, true, Constants.DAY_OFFSET)
        viewModel.liveMixCalendarEnd.value = endCalendar
        // The options object is reassigned and the view reloaded so the end wheel shows the
        // computed default.
        val options = mixDialog.endView.options
        options.selectDate = endCalendar
        mixDialog.endView.options = options
        mixDialog.endView.reloadView()
    }

    private fun getCurrentDialog(): Dialog {
        return if (viewModel.currentBean.reportType == 4) {
            mixDialog
        } else {
            singleDialog
        }
    }

    override fun onEvent(event: Int) {
        super.onEvent(event)
        // On a finished download, the path from viewModel.filePath is broadcast under
        // "string_path" with the FILE_DOWNLOAD_SUCCESS action.
        if (event == ReportPecViewModel.DOWNLOAD_SUCCESS){
            val intent = Intent(Constants.FILE_DOWNLOAD_SUCCESS)
            intent.putExtra("string_path",viewModel.filePath)
            sendBroadcast(intent)
        }
    }

    private fun initLocalView() {
    }
}
