/*
 * Holds shared constants. WrongManagerAdapter matches the three status-code strings to choose a
 * row's badge.
 */
package com.evrilia.wrong.bean

object WrongObject {
    const val YEAR_TIME = 17
    const val MONTH_TIME = 14
    const val NOT_HANDLE_TYPE = "1"//未处理
    const val HANDLE_ING_TYPE = "2"//处理中
    const val HANDLED_TYPE = "3"//已处理
    const val ALL_TYPE = "0"
}
