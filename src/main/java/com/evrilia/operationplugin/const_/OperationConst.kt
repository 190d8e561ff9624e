/*
 * Holds the shared integer codes for operation kinds and device platforms, the log tag, and the
 * event name used for error callbacks.
 */
package com.evrilia.operationplugin.const_

object OperationConst {

    const val OPERATION_MP_TYPE = 101
    const val OPERATION_H5_TYPE = 102
    const val OPERATION_HTTP_TYPE = 103
    const val OPERATION_FEED_BACK = 104
    const val OPERATION_ORIGIN_TYPE = 100

    const val DEVICE_ANDROID_TYPE = 100
    const val DEVICE_IOS_TYPE = 101

    const val TAG = "OperationPlugin"

    const val WEB_CALLBACK_FUNCTION = "errorCallback"
}
