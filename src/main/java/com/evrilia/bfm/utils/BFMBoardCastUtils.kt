/*
 * Sends application-wide broadcasts on one shared action and marks their kind with an int extra.
 * Type 10 reports a network exception and carries the exception as a Serializable extra. Type 11
 * asks for a feedback prompt and has no payload. Receivers filter on the action and branch on the
 * type key.
 */
package com.evrilia.bfm.utils

import android.app.Application
import android.content.Intent

/**
 * <pre>
 * desc   : 广播工具类
 * </pre>
 */
object BFMBoardCastUtils {

    private const val BFM_ACTION = "com.evrilia.bfm.board_cast"
    private const val BFM_BOARD_CAST_TYPE = "bfm_board_cast_type"
    private const val NET_ERROR_KEY = "net_error_key"

    private const val BOARD_EXCEPTION_TYPE = 10
    private const val BOARD_FEED_BACK_TYPE = 11

    fun sendBoardCastException(application: Application, exception: Exception) {
        Intent().apply {
            putExtra(BFM_BOARD_CAST_TYPE, BOARD_EXCEPTION_TYPE)
            putExtra(NET_ERROR_KEY, exception)
            action = BFM_ACTION
            application.sendBroadcast(this)
        }
    }

    fun sendBoardCastFeedback(application: Application) {
        Intent().apply {
            putExtra(BFM_BOARD_CAST_TYPE, BOARD_FEED_BACK_TYPE)
            action = BFM_ACTION
            application.sendBroadcast(this)
        }
    }
}
