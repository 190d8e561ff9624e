/*
 * Logs under one fixed tag so mini-program messages can be filtered together.
 */
package com.evrilia.cetminiprogram.log

import android.util.Log

object MiniProgramLogUtils {

    private const val TAG = "CETMiniProgram"

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
