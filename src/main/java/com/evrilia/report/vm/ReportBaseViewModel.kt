/*
 * Holds the selected report and the chosen dates for report screens, and gives subclasses date
 * stepping and request formatting. Subclasses supply getWebInfo and exportWebInfo, which can read
 * liveCalendar or the mix start and end dates and turn them into request strings through
 * formatToRequest. getCalendarOffset returns a shifted copy, while clickForwardOrForBackIcon
 * shifts the caller's calendar in place. Which of the two a caller picks decides whether a
 * calendar held in a LiveData is changed directly.
 */
package com.evrilia.report.vm

import androidx.lifecycle.MutableLiveData

import com.evrilia.bfm.vm.BaseViewModel
import com.evrilia.report.bean.ReportBean
import com.evrilia.report.constants.Constants

import java.text.SimpleDateFormat
import java.util.Calendar

abstract class ReportBaseViewModel : BaseViewModel() {

    /**
     * Selected report, a fresh ReportBean until a caller assigns another one.
     */
    var currentBean = ReportBean()
    var liveCalendar =
        MutableLiveData<Calendar>()// 选择时间：1.当前日期 2.单个日间日历的起始日期 3.混合报表的起始日期
    var liveMixCalendarStart = MutableLiveData<Calendar>() // 混合报表起始日期
    var liveMixCalendarEnd = MutableLiveData<Calendar>() // 混合报表终止日期

    /**
     * 返回偏移后的日历副本，原日历不变
     * @param calendar    原日历
     * @param positiveFlg 选择时间的正负
     * @param offsetType  偏移类型：0 天 1 周 2 月 3 季度 4 年
     */
    fun getCalendarOffset(calendar: Calendar, positiveFlg: Boolean, offsetType: Int): Calendar {
        // Cloning leaves the caller's calendar, often a LiveData value, unchanged. An offsetType
        // outside the five constants matches no branch and returns an unshifted copy.
        val currentCalendar = calendar.clone() as Calendar
        when (offsetType) {
            Constants.DAY_OFFSET -> {
                if (positiveFlg) {
                    currentCalendar.add(Calendar.DATE, 1)
                } else {
                    currentCalendar.add(Calendar.DATE, -1)
                }
            }
            Constants.WEEK_OFFSET -> {
                if (positiveFlg) {
                    currentCalendar.add(Calendar.DATE, 7)
                } else {
                    currentCalendar.add(Calendar.DATE, -7)
                }
            }
            Constants.MONTH_OFFSET -> {
                if (positiveFlg) {
                    // Calendar.add clamps the day when the target month is shorter: the 31st of
                    // January plus one month gives the 28th or 29th of February, and stepping back
                    // again does not restore the 31st.
                    currentCalendar.add(Calendar.MONTH, 1)
                } else {
                    currentCalendar.add(Calendar.MONTH, -1)
                }
            }
            Constants.QUARTER_OFFSET -> {
                if (positiveFlg) {
                    // A quarter here is three calendar months from the same day and is not aligned
                    // to quarter starts, so the 15th of May becomes the 15th of August.
                    currentCalendar.add(Calendar.MONTH, 3)
                } else {
                    currentCalendar.add(Calendar.MONTH, -3)
                }
            }
            Constants.YEAR_OFFSET -> {
                if (positiveFlg) {
                    currentCalendar.add(Calendar.YEAR, 1)
                } else {
                    currentCalendar.add(Calendar.YEAR, -1)
                }
            }
        }
        return currentCalendar
    }

    /**
     * 直接修改传入的日历：类型 0 按天，1 按周，2 按月，3 按季度，4 按年
     */
    fun clickForwardOrForBackIcon(calendar: Calendar, positiveFlg: Boolean, offsetType: Int) {
        // Applies the same shifts as getCalendarOffset to the passed object itself. If that object
        // is a LiveData value, its observers are not notified until the value is set again. Any
        // other offsetType leaves the calendar untouched.
        when (offsetType) {
            Constants.DAY_OFFSET -> {
                if (positiveFlg) {
                    calendar.add(Calendar.DATE, 1)
                } else {
                    calendar.add(Calendar.DATE, -1)
                }
            }
            Constants.QUARTER_OFFSET -> {
                if (positiveFlg) {
                    calendar.add(Calendar.MONTH, 3)
                } else {
                    calendar.add(Calendar.MONTH, -3)
                }
            }
            Constants.MONTH_OFFSET -> {
                if (positiveFlg) {
                    calendar.add(Calendar.MONTH, 1)
                } else {
                    calendar.add(Calendar.MONTH, -1)
                }
            }
            Constants.WEEK_OFFSET -> {
                if (positiveFlg) {
                    calendar.add(Calendar.DATE, 7)
                } else {
                    calendar.add(Calendar.DATE, -7)
                }
            }
            Constants.YEAR_OFFSET -> {
                if (positiveFlg) {
                    calendar.add(Calendar.YEAR, 1)
                } else {
                    calendar.add(Calendar.YEAR, -1)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Each subclass loads report content and delivers it to block, and chooses the argument type
     * itself.
     */
    abstract fun getWebInfo(block: (a: Any?) -> Unit)
    abstract fun exportWebInfo(block: (a: Any?) -> Unit)


    /**
     * 从日期按钮返回的日历，格式化为webReport需要的格式
     */
    fun formatToRequest(calendar: Calendar?): String {
        // A null calendar yields an empty string rather than an exception, so callers can pass an
        // unset LiveData value directly.
        if (calendar == null) return ""
        // Formats in the device's default time zone with a 24-hour clock, so 2:07:09 pm prints as
        // 14:07:09. A new formatter on each call avoids sharing a SimpleDateFormat, which is not
        // thread-safe.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return dateFormat.format(calendar.time)
    }
}
