package com.evrilia.cetuiplugin

import java.util.Calendar
import java.util.Locale

/**
 * One cell of the calendar list: type 0 month title, 1 day, 2 blank. Month is 1-12.
 * Equal when type and date are equal, so a cell is found again in a rebuilt list.
 */
data class CalendarBean(
    var type: Int = 1,
    var yearValue: Int = 0,
    var monthValue: Int = 0,
    var dayValue: Int = 0
) {
    var outOfRange: Boolean = false
    var select: Boolean = false

    private fun key() = yearValue * 10000 + monthValue * 100 + dayValue

    /** True when this date is strictly before other; a null other is never after anything. */
    fun isBefore(other: CalendarBean?): Boolean = other != null && key() < other.key()

    fun isToday(): Boolean = dateIsSame(calendarToCalendarBean(Calendar.getInstance(Locale.CHINA)))

    fun isInRange(start: CalendarBean, end: CalendarBean): Boolean = key() in start.key()..end.key()

    fun dateIsSame(other: CalendarBean?): Boolean = other != null && key() == other.key()

    companion object {
        fun calendarToCalendarBean(c: Calendar, type: Int = 1): CalendarBean =
            CalendarBean(type, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
    }
}
