/*
 * Holds one notification message; logTypeName is read back with every "事件" removed from the stored
 * value.
 */
package com.evrilia.home.bean

class MessageResponse {
    /*通知类型*/
    var logType: Int? = null
    var recordTime: Long? = null
    var content: String? = null

    /*通知类型名称，去掉“事件”字样*/
    var logTypeName: String? = null
        get() = field?.replace("事件", "")
}
