/*
 * Date-format pattern constants and a timestamp formatter using the China locale.
 */
package com.evrilia.cetanalytics.ext

import java.text.SimpleDateFormat
import java.util.Locale

object Ext {
    const val MONTH_DATE_STRING = "MM"
    const val DAY_DATE_STRING = "dd"
    const val HOUR_DATE_STRING = "HH"

    /**
     * 时间戳转字符串
     * @param time 毫秒时间戳
     * @param pattern 格式
     */
    fun timeToString(time: String, pattern: String): String {
        // Throws NumberFormatException when time is not a decimal number; builds a fresh formatter
        // each call.
        return SimpleDateFormat(pattern, Locale.CHINA).format(time.toLong())
    }
}
