/*
 * Turns a chosen date and cycle into a start and end range, sends that range with a report to the
 * report service, and either hands the response text to a callback or saves an exported
 * spreadsheet to local storage. Call handleEndDate after singleChooseDate and currentChooseCycle
 * are set, because getWebInfo and getWebExcl read mixStartDate and mixEndDate through the two
 * request formatters and send empty strings when those are unset. Network calls run inside launch,
 * and results reach the UI by posting to the main looper. A download reports its progress through
 * Notification and ends with a notification whose tap broadcasts the saved path to NotifyReceiver.
 */
package com.evrilia.report.vm

import android.app.PendingIntent
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

import androidx.lifecycle.MutableLiveData

import com.evrilia.bfm.vm.BaseViewModel
import com.evrilia.cetuiplugin.utils.PickUtils
import com.evrilia.report.bean.CycleBean
import com.evrilia.report.bean.ReportBean
import com.evrilia.report.bean.ReportListRequest
import com.evrilia.report.constants.Constants
import com.evrilia.report.net.ReportApiService
import com.evrilia.report.utils.Notification
import com.evrilia.report.utils.NotifyReceiver
import com.evrilia.report.utils.ReportApplication
import com.evrilia.report.utils.ReportConfig

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar

import okhttp3.ResponseBody

/**
 *   报表传递其他参数，获取报表web
 */
class ReportDetailViewModel : BaseViewModel() {

    companion object {
        /**
         * Subfolder appended to the app root directory when ReportConfig.saveFilePath is null or
         * empty.
         */
        const val REPORT_DIR = "/REPORT"
    }

    var currentBean = ReportBean()
    var singleChooseDate =
        MutableLiveData<Calendar>()// 选择时间：1.当前日期 2.单个日间日历的起始日期 3.混合报表的起始日期
    var mixStartDate = MutableLiveData<Calendar>() // 混合报表起始日期
    var mixEndDate = MutableLiveData<Calendar>() // 混合报表终止日期
    /**
     * Only a cycleId equal to Constants.YEAR_CYCLE changes behaviour; any other value, or null, is
     * treated as monthly.
     */
    var currentChooseCycle = MutableLiveData<CycleBean>()

    /**
     * 处理开始结束时间
     */
    fun handleEndDate() {
        // The report covers the whole cycle around the chosen date: its year (17) or its month.
        val start = (singleChooseDate.value ?: return).clone() as Calendar
        // Together with the clone above, the chosen date in singleChooseDate stays unchanged, and
        // nothing happens while it is null. A yearly cycle also resets the month to January.
        if (currentChooseCycle.value?.cycleId == Constants.YEAR_CYCLE) start.set(Calendar.MONTH, 0)
        start.set(Calendar.DAY_OF_MONTH, 1)
        // Zeroing the time fields makes the start exactly midnight, so the 15th at 10:30 in a
        // monthly cycle becomes the 1st at 00:00:00.000.
        listOf(Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND).forEach { start.set(it, 0) }
        // The start is stored before getEndCalendar runs, and the end is derived from this same
        // start, so the two always span exactly one cycle.
        mixStartDate.value = start
        getEndCalendar(start)
    }

    /**
     * @param calendar    日历
     * @param positiveFlg 选择时间的正负
     */
    fun getCalendarOffset(calendar: Calendar, positiveFlg: Boolean) {
        // Steps one year for the yearly cycle and one month otherwise, and changes the passed
        // calendar in place; getEndCalendar relies on this to build the end date.
        val field = if (currentChooseCycle.value?.cycleId == Constants.YEAR_CYCLE) Calendar.YEAR else Calendar.MONTH
        calendar.add(field, if (positiveFlg) 1 else -1)
    }

    private fun getEndCalendar(calendar: Calendar) {
        // Works on a clone so mixStartDate keeps its own object. A monthly start at midnight on
        // the 1st of March gives an end at midnight on the 1st of April, which is the next cycle's
        // start.
        mixEndDate.value = (calendar.clone() as Calendar).also { getCalendarOffset(it, true) }
    }

    /**
     * 聚合周期，目前固定为 0
     */
    private fun getAggregationCycle(): Int {
        return 0
    }

    internal fun getFormatString(): String {
        // Display pattern for the chosen date: the year alone for yearly cycles, year and month
        // otherwise.
        return if (currentChooseCycle.value?.cycleId == Constants.YEAR_CYCLE) "yyyy" else "yyyy-MM"
    }

    /**
     * 转换请求参数
     * @return 开始时间
     */
    internal fun getTimeStartRequest(): String {
        // An unset start gives an empty string, and that string is put into the request as it is.
        return mixStartDate.value?.let { SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(it.time) } ?: ""
    }

    /**
     * 请求参数
     * @return 结束时间
     */
    internal fun getTimeEndRequest(): String {
        return mixEndDate.value?.let { SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(it.time) } ?: ""
    }

    fun getWebInfo(block: (a: String) -> Unit) {
        launch {
            if (currentBean.reportEngineType != 0) {
                currentBean.reportEngineType
            } else {
                val request = ReportListRequest()
                request.endTime = getTimeEndRequest()
                // Apart from where the report fields come from, exportType is the only difference
                // from getWebExcl: "0" here and "1" there. This request uses currentBean, while
                // getWebExcl uses the bean passed in.
                request.exportType = "0"
                request.intervalType = "0"
                request.queryNodeID = "0"
                request.queryNodeType = "0"
                request.reportID = currentBean.nodeId
                request.reportName = currentBean.nodeName
                request.reportType = currentBean.nodeType
                request.startTime = getTimeStartRequest()
                // The posted runnable reads the body into a string and delivers it to block on the
                // main thread.
                val body =  ReportApiService.iAnalysisRepository.getWebViewInfo(request)
                Handler(Looper.getMainLooper()).post {
                        block.invoke(body.string())
                    }
                currentBean.reportEngineType
            }
        }
    }
    fun getWebExcl(bean: ReportBean) {
        launch {
            val request = ReportListRequest()
            request.endTime = getTimeEndRequest()
            request.exportType = "1"
            request.intervalType = "0"
            request.queryNodeID = "0"
            request.queryNodeType = "0"
            request.reportID = bean.nodeId
            request.reportName = bean.nodeName
            request.reportType = bean.nodeType
            request.startTime = getTimeStartRequest()
            // Shown before the request is sent; createFile then posts a success or failure
            // notification under the same title.
            Notification.showNotification("下载文件","下载中")
            val body =  ReportApiService.iAnalysisRepository.getWebViewExcl(request)
            // createFile reads and writes off the UI thread; it posts its Toast to the main looper.
            createFile(body, bean.text)
        }
    }

    /**
     *
     * 创建文件
     */
    internal fun createFile(body: ResponseBody?, fileName: String?) {
        try {
            // A null body ends the download with a failure notification, and no file is created.
            if (body == null) {
                Notification.showNotification("下载文件","下载失败")
                return
            }

            //下载
            val path = if (!ReportConfig.saveFilePath.isNullOrEmpty()) {
                ReportConfig.saveFilePath
            } else {
                PickUtils.getRootDir(ReportApplication.application) + REPORT_DIR
            }
            val dir = File(path)
            // mkdirs creates any missing parent folders. If the folder still cannot be made,
            // opening the FileOutputStream throws and the IOException branch reports the failure.
            if (!dir.exists()) {
                dir.mkdirs()
            }
            // The caller's name gets ".xlsx" appended. An existing file with that name is
            // overwritten, and a null name produces "null.xlsx".
            val filePath = "$path/${fileName}.xlsx"
            val file = File(filePath)
            body.contentLength()
            var len = 0
            val buf = ByteArray(4096)
            body.byteStream().use { inputStream ->
                FileOutputStream(file).use { outputStream ->
                    while (inputStream.read(buf).also { len = it } != -1) {
                        outputStream.write(buf, 0, len)
                    }
                    outputStream.flush()
                    // Sent only after the whole body is copied and flushed; tapping it fires the
                    // broadcast built by createIntent.
                    Notification.showNotification("下载文件","下载成功 $fileName", createIntent(file.path))
                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(
                            ReportApplication.application,
                            "表格已导出至本地目录 " + file.path,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        } catch (e: IOException) {
            // Any read or write error, including one partway through the copy, ends with a failure
            // notification instead of propagating out of the coroutine.
            Notification.showNotification("下载文件","下载失败")
            e.printStackTrace()
            Log.e("createFile", Unit.toString())
        }
    }
    private fun createIntent(filePath:String): PendingIntent {
        // 创建Intent对象
        val intent = Intent()
        // The path travels under the key "string_path", so the receiver has to read it with that
        // same key.
        intent.putExtra("string_path",filePath)
        // 指定接收广播的组件
        intent.setClass(ReportApplication.application, NotifyReceiver::class.java)
        // 创建点击通知后发送的广播
        return PendingIntent.getBroadcast(ReportApplication.application, 0, intent,  PendingIntent.FLAG_CANCEL_CURRENT)
    }

    fun useSingleDialog(): Boolean {
        return true
    }


}
