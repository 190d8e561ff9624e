package com.evrilia.wrong.bean

/**
 * 缺陷上报参数：times are epoch milliseconds as text, extend holds the uploaded paths joined by ";".
 */
class WrongUploadRequest {
    var commissionDate: String? = null
    var eventTime: String? = null
    var lastOverhaulDate: String? = null
    var lastPretestDate: String? = null
    var description: String? = null
    var extend: String? = null
    var projectLabel: String? = null
    var projectId: String? = null
    var roomLabel: String? = null
    var roomId: String? = null
    var deviceLabel: String? = null
    var deviceId: String? = null
}
