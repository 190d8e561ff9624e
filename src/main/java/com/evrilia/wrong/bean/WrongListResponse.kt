package com.evrilia.wrong.bean

import java.io.Serializable

/**
 * 缺陷列表项：times are epoch milliseconds as text, extend holds the attachment paths joined by ";".
 */
class WrongListResponse : Serializable {
    var projectName: String? = null
    var roomName: String? = null
    var deviceName: String? = null
    var deviceId: String? = null
    var description: String? = null
    var eventTime: String? = null
    var confirmEventStatus: String? = null
    var createByName: String? = null
    var commissionDate: String? = null
    var lastPretestDate: String? = null
    var lastOverhaulDate: String? = null
    var extend: String? = null
}
