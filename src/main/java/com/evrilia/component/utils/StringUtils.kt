/*
 * Helpers that turn values and epoch timestamps into display text, showing "--" when there is no
 * value.
 */
package com.evrilia.component.utils

import java.text.SimpleDateFormat
import java.util.Locale

object StringUtils {
    const val MIN_TYPE = "yyyy-MM-dd HH:mm"
    const val SECOND_TYPE = "yyyy-MM-dd HH:mm:ss"


    fun getTextOrNull(value: Any?): String? {
        val text = value?.toString()
        // Null input and input whose toString is empty both give "--", so despite the nullable
        // type this never returns null.
        return if (text.isNullOrEmpty()) "--" else text
    }

    fun timeToString(time: Long?, pattern: String): String? {
        if (time == null) {
            return "--"
        }
        // The time is read as epoch milliseconds and formatted with Locale.CHINA, building a new
        // SimpleDateFormat on each call.
        return SimpleDateFormat(pattern, Locale.CHINA).format(time)
    }

}
