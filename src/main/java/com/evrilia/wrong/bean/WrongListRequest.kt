/*
 * Holds list-query parameters. By default it uses modelLabel "project", empty text filters, zero
 * times and an empty status list.
 */
package com.evrilia.wrong.bean

class WrongListRequest {
    var startTime: Long = 0
    var endTime: Long = 0
    var description: String = ""
    var modelLabel: String = "project"
    var modelId: String = ""
    var defectEventStatus = ArrayList<Int>()
    var pageParams = PageParams()
}
