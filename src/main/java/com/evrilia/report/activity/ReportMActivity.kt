/*
 * Shows a report as HTML in a WebView and lets the user choose its date with either a single date
 * wheel or a start-and-end range wheel. onCreate sets up the views and click handlers, then the
 * cycle picker, then the date dialog, so the first cycle is posted to the view model before
 * singleOptions exists. The observers in registerObserver react to the chosen date, to either end
 * of the range and to the chosen cycle by asking the view model for fresh HTML. The arrow buttons
 * step the shared calendar by an offset taken from the report type or the chosen cycle.
 */
package com.evrilia.report.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.evrilia.cetuiplugin.dialog.CETDateWheelDialog
import com.evrilia.cetuiplugin.dialog.CETDateWheelTwoDialog
import com.evrilia.report.bean.CycleBean
import com.evrilia.report.constants.Constants
import com.evrilia.report.databinding.ActivityReportMLayoutBinding
import com.evrilia.report.dialog.CycleChooseDialog
import com.evrilia.report.utils.ReportConfig
import com.evrilia.report.vm.ReportMViewModel
import java.util.Calendar

/**
 * singleDialog and mixDialog are not declared here; initDialog assigns exactly one of them, and
 * getCurrentDialog uses the same condition to pick it.
 */
class ReportMActivity : ReportBaseActivity<ReportMViewModel, ActivityReportMLayoutBinding>() {

    /**
     * Assigned only when the cycle list is non-empty, which is also the only case in which
     * initLocalView makes textCycle visible.
     */
    private lateinit var cycleDialog: CycleChooseDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWebView(binding.webView)
        initLocalView()
        initClick()
        initCycleDialog()
        initDialog()
    }

    override fun registerObserver() {
        super.registerObserver()
        //选择了时间
        viewModel.liveCalendar.observe(this) {
            // Reloads the page, then writes the date back into the single wheel's options so that
            // reopening the dialog shows it.
            getWebInfo()
            val options = viewModel.singleOptions!!
            options.setSelectDate(it)
            singleDialog.dateView.options=options
            singleDialog.dateView.reloadView()
        }
        // Each end of the range triggers its own reload, so confirming the range dialog reloads
        // twice.
        viewModel.liveMixCalendarStart.observe(this) {
            getWebInfo()
        }
        viewModel.liveMixCalendarEnd.observe(this) {
            getWebInfo()
        }
        //选择周期
        viewModel.currentChooseCycle.observe(this) {
            when (it.cycleId) {
                // The ?. calls tolerate the missing singleOptions and empty calendar of the range
                // dialog (type 0 with dynamic choose), whose initDialog branch assigns neither; an
                // empty calendar is not handed to the date observer.
                Constants.DAY_CYCLE -> {
                    viewModel.singleOptions?.isDayEnable = true
                    viewModel.singleOptions?.isMonthEnable = true
                    viewModel.singleOptions?.isYearEnable = true
                }
                Constants.MONTH_CYCLE -> {
                    viewModel.singleOptions?.isDayEnable = false
                    viewModel.singleOptions?.isMonthEnable = true
                    viewModel.singleOptions?.isYearEnable = true
                    // Snaps the shared calendar to the 1st and assigns the same instance again so
                    // the date observer runs; the 17th of a month becomes the 1st of that month.
                    val value = viewModel.liveCalendar.value
                    value?.set(Calendar.DAY_OF_MONTH, 1)
                    value?.let { viewModel.liveCalendar.value = it }
                }
                Constants.YEAR_CYCLE -> {
                    viewModel.singleOptions?.isDayEnable = false
                    viewModel.singleOptions?.isMonthEnable = false
                    viewModel.singleOptions?.isYearEnable = true
                    val value = viewModel.liveCalendar.value
                    // For years both fields are reset, so any day becomes the 1st of January
                    // (month 0) of the same year.
                    value?.set(Calendar.DAY_OF_MONTH, 1)
                    value?.set(Calendar.MONTH, 0)
                    value?.let { viewModel.liveCalendar.value = it }
                }
            }
            getWebInfo()
        }
    }

    //重新获取webview
    private fun getWebInfo() {
        // Only a String result is loaded, as UTF-8 HTML with no base URL; any other value leaves
        // the page unchanged.
        viewModel.getWebInfo {
            if (it is String) {
                binding.webView.loadDataWithBaseURL(null, it, "text/html", "utf-8", null)
            }
        }
    }

    private fun initLocalView() {
        // Report type 0 with dynamic choose uses the range dialog, which has no single calendar to
        // step, so the arrows are hidden.
        if (viewModel.currentBean.reportType == 0) {
            if (ReportConfig.isDynamicChoose()) {
                binding.left.visibility = View.GONE
                binding.right.visibility = View.GONE
            } else {
                binding.left.visibility = View.VISIBLE
                binding.right.visibility = View.VISIBLE
                if (!ReportConfig.getReportCycleList().isNullOrEmpty()) {
                    binding.textCycle.visibility = View.VISIBLE
                }
            }
        } else {
            binding.left.visibility = View.VISIBLE
            binding.right.visibility = View.VISIBLE
        }
    }

    private fun initClick() {
        binding.textCycle.setOnClickListener {
            cycleDialog.show()
        }
        binding.flagText.setOnClickListener {
            getCurrentDialog().show()
        }
        binding.left.setOnClickListener {
            // No return value is used, so any step must happen inside this Calendar instance;
            // reassigning it triggers the observers and a reload.
            val calendar = viewModel.liveCalendar.value!!
            viewModel.clickForwardOrForBackIcon(calendar, false,getOffsetType())
            viewModel.liveCalendar.value = calendar
        }
        binding.right.setOnClickListener {
            val calendar = viewModel.liveCalendar.value!!
            viewModel.clickForwardOrForBackIcon(calendar, true,getOffsetType())
            viewModel.liveCalendar.value = calendar
        }
    }

    private fun initCycleDialog() {
        val configs = ReportConfig.getReportCycleList()
        if (configs.isNullOrEmpty()) {
            return
        }
        val list = arrayListOf<CycleBean>()
        for (config in configs) {
            // A non-numeric entry makes toInt throw, and ids for which the view model returns an
            // empty name are skipped.
            val id = config.toInt()
            val cName = viewModel.getNameById(id)
            if (cName.isNotEmpty()) {
                list.add(CycleBean().apply {
                    cycleId = id
                    name = cName
                })
            }

        }
        // The dialog is created even when every id was skipped, but a first cycle is only
        // preselected when at least one remains.
        cycleDialog = CycleChooseDialog(this, list)
        cycleDialog.setOnClickListener {
            viewModel.currentChooseCycle.value = it
            cycleDialog.dismiss()
        }
        if (list.isNotEmpty()) {
            viewModel.currentChooseCycle.value = list[0]
        }
    }

    private fun initDialog() {
        if (viewModel.currentBean.reportType == 0 && ReportConfig.isDynamicChoose()) {
            // Range mode: the start wheel's current date becomes the range start, and the end is
            // derived from it.
            mixDialog = CETDateWheelTwoDialog(this)
            val start = mixDialog.startView.dateBean
            // The start options are read and assigned back unchanged before the view reloads.
            val options = mixDialog.startView.options

            mixDialog.startView.options=options
            mixDialog.startView.reloadView()

            viewModel.liveMixCalendarStart.value = start

            handleEndCalendar(start)
            // Confirming sets both ends, and each one triggers a reload through its observer.
            mixDialog.setOnClick { startCalendar, endCalendar ->
                viewModel.liveMixCalendarStart.value = startCalendar
                viewModel.liveMixCalendarEnd.value = endCalendar
                mixDialog.dismiss()
            }
        } else {
            singleDialog = CETDateWheelDialog(this)
            val select = singleDialog.dateView.dateBean
            // The view model holds the wheel's own options object, so the cycle observer's enable
            // flags act directly on this dialog.
            viewModel.singleOptions = singleDialog.dateView.options
            when (viewModel.currentBean.reportType) {
                // Type 3 hides the day wheel and snaps to the 1st. Type 5 hides the month wheel
                // and snaps to the 1st of January, while leaving the day flag unchanged.
                3 -> {
                    viewModel.singleOptions?.isDayEnable = false
                    select.set(Calendar.DAY_OF_MONTH, 1)
                }
                5 -> {
                    viewModel.singleOptions?.isMonthEnable = false
                    select.set(Calendar.DAY_OF_MONTH, 1)
                    select.set(Calendar.MONTH, 0)
                }
            }
            viewModel.liveCalendar.value = select
            // A cancelled dialog only dismisses and leaves the current date untouched.
            singleDialog.setOnClickListener { isOk, date ->
                if (isOk) {
                    viewModel.liveCalendar.value = date
                }
                singleDialog.dismiss()
            }
        }
    }

    private fun handleEndCalendar(start: Calendar) {
        // The end is one DAY_OFFSET step forward from the start; it is also written into the end
        // wheel so that the wheel opens on it.
        val offsetCalendar = viewModel.getCalendarOffset(start, true, Constants.DAY_OFFSET)
        viewModel.liveMixCalendarEnd.value = offsetCalendar
        val options = mixDialog.endView.options
        options.setSelectDate(offsetCalendar)
        mixDialog.endView.options = options
        mixDialog.endView.reloadView()
    }

    private fun getCurrentDialog(): Dialog {
        return if (viewModel.currentBean.reportType == 0 && ReportConfig.isDynamicChoose()) {
            mixDialog
        } else {
            singleDialog
        }
    }

    /**
     * 获取是那种偏移
     */
    private fun getOffsetType(): Int {
        // Types 1 to 5 give 0 to 4 (day, week, month, quarter, year). Type 0 with a fixed cycle
        // list maps cycles 12, 14 and 17 to 0, 2 and 4. Every other case falls back to 0.
        when (viewModel.currentBean.reportType) {
            1 -> {
                return Constants.DAY_OFFSET
            }
            2 -> {
                return Constants.WEEK_OFFSET
            }
            3 -> {
                return Constants.MONTH_OFFSET
            }
            4 -> {
                return Constants.QUARTER_OFFSET
            }
            5 -> {
                return Constants.YEAR_OFFSET
            }
            0 -> {
                if (!ReportConfig.isDynamicChoose()) {
                    if (!ReportConfig.getReportCycleList().isNullOrEmpty()) {
                        // A null or unlisted cycle falls out of this when and reaches the final
                        // return.
                        when (viewModel.currentChooseCycle.value?.cycleId) {
                            Constants.DAY_CYCLE -> {
                                return Constants.DAY_OFFSET
                            }
                            Constants.MONTH_CYCLE -> {
                                return Constants.MONTH_OFFSET
                            }
                            Constants.YEAR_CYCLE -> {
                                return Constants.YEAR_OFFSET
                            }
                        }
                    }
                }
            }
        }
        return Constants.DAY_OFFSET
    }


}
