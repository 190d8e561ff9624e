package com.evrilia.report.constants

/**
 * Format strings and cycle, offset and type codes shared by the report screens; each group is
 * matched by its numeric value.
 */
object Constants {
    /**
     * year format
     */
    const val YEAR_STRING_FORMAT = "yyyy"

    /**
     * month format
     */
    const val MONTH_STRING_FORMAT = "yyyy-MM"

    /**
     * day format
     */
    const val DAY_STRING_FORMAT = "yyyy-MM-dd"

    /**
     * free format
     */
    const val FREE_STRING_FORMAT = "yyyy-MM-dd HH:mm:ss"

    /**
     * year cycle type
     */
    const val YEAR_CYCLE = 17

    /**
     * month cycle type
     */
    const val MONTH_CYCLE = 14

    /**
     * quarter cycle type
     */
    const val QUARTER_CYCLE = 15

    /**
     * week cycle type
     */
    const val WEEK_CYCLE = 13

    /**
     * day cycle type
     */
    const val DAY_CYCLE = 12

    /**
     * year offset
     */
    const val YEAR_OFFSET = 4

    /**
     * month offset
     */
    const val MONTH_OFFSET = 2

    /**
     * quarter offset
     */
    const val QUARTER_OFFSET = 3

    /**
     * week offset
     */
    const val WEEK_OFFSET = 1

    /**
     * day offset
     */
    const val DAY_OFFSET = 0

    /**
     * byte item success of download
     */
    const val FILE_DOWNLOAD_SUCCESS = "download_success"

    /**
     * default of type
     */
    const val M_FREE_TYPE = 0
    /**
     * The M_ types run from 1 to 5 after the default 0; keep every value in the group distinct.
     */
    const val M_REPORT_TYPE = 1
    const val M_WEEK_TYPE = 2
    const val M_MONTH_TYPE = 3
    const val M_QUARTER_TYPE = 4
    const val M_YEAR_TYPE = 5

    /**
     * type of cycle report
     */
    const val PEC_TYPE = 0
    /**
     * PEC_DAY_TYPE has the same value as PEC_TYPE, so a stored 0 reads as both; the day to free
     * types run from 0 to 4.
     */
    const val PEC_DAY_TYPE = 0
    const val PEC_MONTH_TYPE = 1
    const val PEC_WEEK_TYPE = 2
    const val PEC_YEAR_TYPE = 3
    const val PEC_FREE_TYPE = 4
}
