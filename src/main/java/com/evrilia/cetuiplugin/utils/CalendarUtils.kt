package com.evrilia.cetuiplugin.utils

import java.util.Calendar
import java.util.Locale

/** Preset days of the calendar dialog; every read gives a new Calendar that the caller may change. */
object CalendarUtils {
    private fun today(): Calendar = Calendar.getInstance(Locale.CHINA)

    val mondayOfThisWeek: Calendar
        get() = today().apply { add(Calendar.DAY_OF_MONTH, -((get(Calendar.DAY_OF_WEEK) + 5) % 7)) }
    val sundayOfThisWeek: Calendar
        get() = mondayOfThisWeek.apply { add(Calendar.DAY_OF_MONTH, 6) }
    val monthFirstDay: Calendar
        get() = today().apply { set(Calendar.DAY_OF_MONTH, 1) }
    val monthLastDay: Calendar
        get() = today().apply { set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH)) }
    val yearFirstDay: Calendar
        get() = today().apply { set(Calendar.DAY_OF_YEAR, 1) }
    val yearLastDay: Calendar
        get() = today().apply { set(Calendar.MONTH, Calendar.DECEMBER); set(Calendar.DAY_OF_MONTH, 31) }
}
