/*
 * Formats a Date or epoch milliseconds in the China locale, to the second by default; YMDHHMMALL
 * gives 17 digits down to the millisecond. Each call creates a new formatter.
 */
package com.evrilia.component.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    const val YMDHMS = "yyyy-MM-dd HH:mm:ss"
    const val YMDHHMMALL = "yyyyMMddHHmmssSSS"

    fun dateToFullString(date: Date, format: String = YMDHMS): String =
        SimpleDateFormat(format, Locale.CHINA).format(date)

    fun dateToFullString(date: Long, format: String = YMDHMS): String =
        SimpleDateFormat(format, Locale.CHINA).format(date)

}
