/*
 * Builds a request for an HTML export of a report, fetches it and hands the response body back on
 * the main thread. It also formats the chosen report period as display text and maps cycle ids to
 * labels. The period comes from inherited calendar LiveData (liveCalendar, liveMixCalendarStart,
 * liveMixCalendarEnd), read together with currentBean.reportType and currentChooseCycle. Type 0 in
 * dynamic mode uses an explicit start and end pair. Every other case derives the end by offsetting
 * the single calendar, so the calendars and the cycle must be set before getWebInfo runs.
 */
package com.evrilia.report.vm

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.evrilia.cetuiplugin.view.CETDateWheelView
import com.evrilia.report.bean.CycleBean
import com.evrilia.report.constants.Constants
import com.evrilia.report.net.ReportApiService
import com.evrilia.report.utils.ReportConfig
import java.text.SimpleDateFormat
import java.util.Calendar

class ReportMViewModel : ReportBaseViewModel() {
    /**
     * The chosen aggregation cycle; its cycleId goes into the export query and, for type 0 in
     * fixed mode, picks the end-time offset.
     */
    var currentChooseCycle: MutableLiveData<CycleBean> = MutableLiveData()
    var singleOptions: CETDateWheelView.DateWheelOptions? = null

    override fun exportWebInfo(block: (Any?) -> Unit) {
    }

    override fun getWebInfo(block: (Any?) -> Unit) {
        launch {
            val stringBuilder = StringBuilder()
            stringBuilder.append(ReportConfig.getUrl())
                .append("mreport-service/api/v1/export/html?")
            // Whenever the configured cycle list is non-empty, currentChooseCycle must already
            // hold a value, or the !! throws NullPointerException inside the coroutine.
            if (ReportConfig.getReportCycleList().isNullOrEmpty().not()) {
                stringBuilder.append("aggregationcycle=")
                    .append(currentChooseCycle.value!!.cycleId)
            }
            // The time window is appended last; either bound may be an empty string when
            // liveCalendar has no value.
            stringBuilder.append("&_u=").append(currentBean.text).append("&startTime=")
                .append(getTimeStartRequest())
                .append("&endTime=")
                .append(getTimeEndRequest())
            val info = ReportApiService.iAnalysisRepository.getWebViewInfoMReport(stringBuilder.toString())
            // Deliver the response body on the main thread
            Handler(Looper.getMainLooper()).post {
                block(info.string())
            }
        }
    }

    private fun getTimeStartRequest(): String? {
        // Type 0 in dynamic mode starts from the mixed start calendar; fixed mode and every other
        // type from the single calendar, mirroring the end-time split.
        return when (currentBean.reportType) {
            0 -> formatToRequest(if (ReportConfig.isDynamicChoose()) liveMixCalendarStart.value else liveCalendar.value)
            else -> formatToRequest(liveCalendar.value)
        }
    }

    private fun getTimeEndRequest(): String? {
        return when (currentBean.reportType) {
            0 -> {
                // In fixed mode the end is the single calendar shifted forward. Because this
                // branch is already type 0, the inner when always takes its 0 arm, so the offset
                // follows the cycle: year, month or day cycle map to the matching offset, and
                // anything else, including no selection, falls back to the day offset. With no
                // single calendar, the end becomes an empty string.
                if (ReportConfig.isDynamicChoose().not()) {
                    liveCalendar.value?.let {
                        formatToRequest(
                            getCalendarOffset(
                                it,
                                true, when (currentBean.reportType) {
                                    1 -> Constants.DAY_OFFSET
                                    2 -> Constants.WEEK_OFFSET
                                    3 -> Constants.MONTH_OFFSET
                                    4 -> Constants.QUARTER_OFFSET
                                    5 -> Constants.YEAR_OFFSET
                                    0 -> {
                                        when (currentChooseCycle.value?.cycleId) {
                                            Constants.YEAR_CYCLE -> Constants.YEAR_OFFSET
                                            Constants.MONTH_CYCLE -> Constants.MONTH_OFFSET
                                            Constants.DAY_CYCLE -> Constants.DAY_OFFSET
                                            else -> Constants.DAY_OFFSET
                                        }
                                    }
                                    else -> Constants.DAY_OFFSET
                                }
                            )
                        )
                    } ?: ""
                } else {
                    formatToRequest(liveMixCalendarEnd.value)
                }
            }
            else -> {
                // For types 1 to 5 the offset follows the type: 1 day, 2 week, 3 month, 4 quarter,
                // 5 year. The 0 arm cannot be reached here, and unknown types use the day offset.
                liveCalendar.value?.let {
                    formatToRequest(
                        getCalendarOffset(
                            it,
                            true, when (currentBean.reportType) {
                                1 -> Constants.DAY_OFFSET
                                2 -> Constants.WEEK_OFFSET
                                3 -> Constants.MONTH_OFFSET
                                4 -> Constants.QUARTER_OFFSET
                                5 -> Constants.YEAR_OFFSET
                                0 -> {
                                    when (currentChooseCycle.value?.cycleId) {
                                        Constants.YEAR_CYCLE -> Constants.YEAR_OFFSET
                                        Constants.MONTH_CYCLE -> Constants.MONTH_OFFSET
                                        Constants.DAY_CYCLE -> Constants.DAY_OFFSET
                                        else -> Constants.DAY_OFFSET
                                    }
                                }
                                else -> Constants.DAY_OFFSET
                            }
                        )
                    )
                } ?: ""
            }
        }
    }

    /**
     * Returns display text for the period. Type 0 in dynamic mode needs both bounds and joins them
     * with a hyphen; other cases format only singleDate. A required date that is missing yields
     * "--".
     */
    fun getText(
        singleDate: Calendar?,
        startDate: Calendar?,
        endDate: Calendar?,
    ): String? {
        return when {
            currentBean.reportType == 0 && ReportConfig.isDynamicChoose() -> {
                if (startDate != null && endDate != null) {
                    // SimpleDateFormat is built without a locale, so it formats with the device
                    // default locale.
                    val sdf = SimpleDateFormat(getFormatString())
                    startDate.time?.let { startTime ->
                        endDate.time?.let { endTime ->
                            "${sdf.format(startTime)}-${sdf.format(endTime)}"
                        }
                    }
                } else "--"
            }
            singleDate != null -> SimpleDateFormat(getFormatString()).format(singleDate.time)
            else -> "--"
        }
    }

    /**
     * Sets display precision by type: type 0 shows seconds, types 3 and 4 show year and month,
     * type 5 shows only a four-digit year, and others show a full day.
     */
    private fun getFormatString(): String {
        return when (currentBean.reportType) {
            1, 2 -> "yyyy-MM-dd"
            3, 4 -> "yyyy-MM"
            5 -> "yyyy"
            0 -> "yyyy-MM-dd HH:mm:ss"
            else -> "yyyy-MM-dd"
        }
    }

    /**
     * Gives the single-character label for the day, month or year cycle id; any other id gives an
     * empty string.
     */
    fun getNameById(id: Int) = when (id) {
        Constants.DAY_CYCLE -> "日"
        Constants.MONTH_CYCLE -> "月"
        Constants.YEAR_CYCLE -> "年"
        else -> ""
    }
}
