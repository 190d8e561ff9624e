/*
 * Builds report requests from the selected report and its time range, then either loads the report
 * body for display or exports it as an xlsx file. getTimeStartRequest and getTimeEndRequest turn
 * the calendars held by the base view model into the request's start and end. They switch on
 * currentBean.reportType: type 4 uses a start/end pair, and other types use one calendar. The
 * export runs getWebExcl, which hands the response to createFile. createFile writes the file,
 * reports the result by notification or toast depending on ReportConfig.saveFilePath, stores the
 * path in filePath and posts DOWNLOAD_SUCCESS.
 */
package com.evrilia.report.vm

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

import com.evrilia.cetuiplugin.utils.PickUtils
import com.evrilia.cetuiplugin.view.CETDateWheelView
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
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Calendar

import okhttp3.ResponseBody

class ReportPecViewModel : ReportBaseViewModel() {

    var singleOptions: CETDateWheelView.DateWheelOptions? = null

    override fun getWebInfo(block: (html: Any?) -> Unit) {
        // Sends a view request (exportType "0") for currentBean and passes the response body, read
        // as a string, to block on the main looper.
        launch {
            val request = ReportListRequest().apply {
                this.endTime = getTimeEndRequest()
                this.exportType = "0"
                this.intervalType = "0"
                this.queryNodeID = "0"
                this.queryNodeType = "0"
                // The time fields follow currentBean.reportType, while the request's reportType is
                // taken from currentBean.nodeType.
                this.reportID = currentBean.nodeId
                this.reportName = currentBean.nodeName
                this.reportType = currentBean.nodeType
                this.startTime = getTimeStartRequest()
            }

            ReportApiService.iAnalysisRepository.getWebViewInfo(request).apply {
                Handler(Looper.getMainLooper()).post {
                    block(this.string())
                }
            }
        }
    }

    override fun exportWebInfo(block: (html: Any?) -> Unit) {
        // Completion is reported by createFile through notifications, toasts and the
        // DOWNLOAD_SUCCESS event rather than through block.
        getWebExcl(currentBean)
    }

    /**
     * 获取时间区间
     */
    fun getTimeStartRequest(): String {
        // Type 4 starts at its own start calendar; every other type starts at the single selected
        // calendar.
        return when (currentBean.reportType) {
            4 -> {
                formatToRequest(liveMixCalendarStart.value)
            }
            else -> {
                formatToRequest(liveCalendar.value)
            }
        }
    }
    fun getTimeEndRequest(): String {
        return when (currentBean.reportType) {
            4 -> {
                formatToRequest(liveMixCalendarEnd.value)
            }
            else -> {
                // The end is the selected calendar shifted by the offset constant for its type, so
                // a month report (type 1) ends at liveCalendar offset by MONTH_OFFSET; with no
                // selected calendar the end is an empty string.
                liveCalendar.value?.let {
                    //包含当天 要加一天
                    when (currentBean.reportType) {
                        0 -> {
                            formatToRequest(getCalendarOffset(it, true, Constants.DAY_OFFSET))
                        }
                        2 -> {
                            formatToRequest(getCalendarOffset(it, true, Constants.WEEK_OFFSET))
                        }
                        1 -> {
                            formatToRequest(getCalendarOffset(it, true, Constants.MONTH_OFFSET))
                        }
                        // Each type passes its unit: week (2) one week, month (1) one month, year (3)
                        // offset 4.
                        3 -> {
                            formatToRequest(getCalendarOffset(it, true, Constants.YEAR_OFFSET))
                        }
                        else -> {
                            // Unknown types fall back to the day offset, as type 0 does.
                            formatToRequest(getCalendarOffset(it, true, Constants.DAY_OFFSET))
                        }
                    }
                } ?: ""
            }
        }
    }

    /**
     * Builds the label for the chosen period: for type 4 both ends are formatted and joined, for
     * other types the single date alone; a missing date on the needed side gives "--".
     */
    fun getText(
        singleDate: Calendar?,
        startDate: Calendar?,
        endDate: Calendar?
    ): String {
        if (currentBean.reportType == 4) {
            if (startDate != null && endDate != null) {
                // The pattern comes from getFormatString, so a month report (type 1) shows only
                // year and month, and type 4 shows seconds.
                val dateTextFormat = SimpleDateFormat(getFormatString())
                val start = dateTextFormat.format(startDate.time)
                val end = dateTextFormat.format(endDate.time)
                return "$start \u2014\u2014 $end"
            }
        } else {
            if (singleDate != null) {
                val dateTextFormat = SimpleDateFormat(getFormatString())
                val date = dateTextFormat.format(singleDate.time)
                return date
            }
        }
        return "--"
    }

    private fun getFormatString(): String {
        // Types 0 and 2 share day precision, and unknown types get it too.
        return when (currentBean.reportType) {
            0 -> "yyyy-MM-dd"
            2 -> "yyyy-MM-dd"
            1 -> "yyyy-MM"
            3 -> "yyyy"
            4 -> "yyyy-MM-dd HH:mm:ss"
            else -> "yyyy-MM-dd"
        }
    }

    private fun getWebExcl(bean: ReportBean) {
        // Any failure inside the block goes to showErrorInfo.
        launch(error = { showErrorInfo() }) {
            val request = ReportListRequest().apply {
                this.endTime = getTimeEndRequest()
                // Differs from getWebInfo's request in exportType "1"; id, name and type come from
                // bean, while the time range still follows currentBean.
                this.exportType = "1"
                this.intervalType = "0"
                this.queryNodeID = "0"
                this.queryNodeType = "0"
                this.reportID = bean.nodeId
                this.reportName = bean.nodeName
                this.reportType = bean.nodeType
                this.startTime = getTimeStartRequest()
            }

            // A progress notification is shown only when saving to the default directory.
            if(ReportConfig.saveFilePath.isNullOrEmpty()){
                Notification.showNotification(
                    "\u4e0b\u8f7d\u6587\u4ef6",
                    "\u4e0b\u8f7d\u4e2d"
                )
            }

            // The file is read and written here, off the UI thread.
            ReportApiService.iAnalysisRepository.getWebViewExcl(request).apply {
                createFile(this, bean.text)
            }
        }
    }

    private fun showErrorInfo() {
        // Posts to the main looper so the toast runs there; like createFile, it notifies for the
        // default directory and toasts for a configured path.
        Handler(Looper.getMainLooper()).post {
            if(ReportConfig.saveFilePath.isNullOrEmpty()) {
                Notification.showNotification(
                    "\u4e0b\u8f7d\u6587\u4ef6",
                    "\u4e0b\u8f7d\u5931\u8d25"
                )
            }else{
                Toast.makeText(ReportApplication.application, "\u4e0b\u8f7d\u5931\u8d25", Toast.LENGTH_SHORT).show()

            }
        }
    }

    /**
     * Path of the last written export, set just before DOWNLOAD_SUCCESS is posted so observers can
     * read it.
     */
    var filePath : String? = null

    /**
     * Writes body to dir/fileName.xlsx, where dir is ReportConfig.saveFilePath or REPORT under
     * PickUtils.getRootDir; a null body only reports an error, and a null fileName yields
     * "null.xlsx" through string templating.
     */
    fun createFile(body: ResponseBody?, fileName: String?) {
        if (body == null) {
            showErrorInfo()
            return
        }
        try {
            // This local holds the directory and shadows the property, which is why the result is
            // stored through this.filePath.
            var filePath = ""
            if(ReportConfig.saveFilePath.isNullOrEmpty()){
                filePath = PickUtils.getRootDir(ReportApplication.application) + "/REPORT"
            }else{
                filePath = ReportConfig.saveFilePath!!
            }
            val file = File(filePath)
            if (!file.exists()) {
                file.mkdirs()
            }

            val reportFile = File("$filePath/$fileName.xlsx")

            var input: InputStream? = null
            var out: OutputStream? = null
            try {
                val buffer = ByteArray(4096)
                body.contentLength()
                input = body.byteStream()
                // FileOutputStream overwrites any existing file with the same name.
                out = FileOutputStream(reportFile)
                // Copies in 4096-byte chunks until read returns -1 at end of stream.
                while (true) {
                    val read = input.read(buffer)
                    if (read == -1) {
                        break
                    }
                    out.write(buffer, 0, read)
                }
                out.flush()
                // Only the default directory gets a notification that opens the file when tapped;
                // the toast naming the file appears in both cases.
                if(ReportConfig.saveFilePath.isNullOrEmpty()){
                    Notification.showNotification(
                        "\u4e0b\u8f7d\u6587\u4ef6",
                        "\u4e0b\u8f7d\u6210\u529f $fileName",
                        createIntent(reportFile.path) //打开
                    )
                }
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(ReportApplication.application, "\u8868\u683c\u5df2\u5bfc\u51fa\u81f3\u672c\u5730\u76ee\u5f55 $reportFile", Toast.LENGTH_LONG).show()
                }
                this.filePath = reportFile.path
                postEvent(DOWNLOAD_SUCCESS)
            } catch (e: IOException) {
                showErrorInfo()
                e.printStackTrace()
                Log.e("createFile", Unit.toString())
            } finally {
                // Both streams are closed even on failure; an IOException from close is caught by
                // the outer handler.
                input?.close()
                out?.close()
            }
        } catch (e: IOException) {
            showErrorInfo()
            e.printStackTrace()
            Log.e("createFile", Unit.toString())
        }
    }

    //通知打开文件
    private fun createIntent(filePath: String): PendingIntent {
        // Builds a broadcast to NotifyReceiver carrying the path under "string_path", with the
        // path's hash as request code.
        val intent = Intent()
        intent.putExtra("string_path", filePath)
        intent.setClass(ReportApplication.application, NotifyReceiver::class.java)
        val pendingIntent: PendingIntent
        // From API 31 a PendingIntent must declare mutability, so FLAG_IMMUTABLE is used; older
        // versions use FLAG_ONE_SHOT, so the broadcast fires once.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.R){
            // The file path is the request code, so each export's notification keeps its own
            // PendingIntent and opens its own file.
            pendingIntent = PendingIntent.getBroadcast(ReportApplication.application, filePath.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE)
        }else{
            pendingIntent = PendingIntent.getBroadcast(ReportApplication.application, filePath.hashCode(), intent, PendingIntent.FLAG_ONE_SHOT)
        }
        return pendingIntent
    }

    companion object{
        /**
         * Event code that createFile posts through postEvent after a file is written.
         */
        const val DOWNLOAD_SUCCESS = 1
    }
}
