/*
 * Carries the filters for a report list query: time range, node, report identity, interval type
 * and export format, all as nullable strings.
 */
package com.evrilia.report.bean

class ReportListRequest {
    var startTime: String? = null   //开始时间
    var endTime: String? = null     //结束时间
    var queryNodeID: String? = null
    var queryNodeType: String? = null
    var reportType: String? = null    //报表Type
    var reportID: String? = null     //报表ID
    var reportName: String? = null
    var intervalType: String? = null   //报表周期类型
    var exportType: String? = null    //报表格式

}
