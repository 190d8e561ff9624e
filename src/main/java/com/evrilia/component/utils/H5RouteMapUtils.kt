/*
 * Maps H5 page routes to the Chinese titles of the matching built-in Android pages. A lookup needs
 * the exact path, leading slash included. The HashMap keeps no order, and the map is mutable and
 * shared across the app.
 */
package com.evrilia.component.utils

object H5RouteMapUtils {
    //h5路由地址和安卓内置页面路由名称对应的map
    val mappingList =
        hashMapOf(
            "/pages/eventStatistics/eventStatistics" to "事件统计",
            "/pages/alarmEvent/alarmEvent" to "事件报警",
            "/pages/eventManagement/eventManagement" to "事件管理",
            "/pages/eventIssue/eventIssue" to "事件分析",
            "/pages/orderStatistics/orderStatistics" to "工单统计",
            "/pages/workOrder/workOrder" to "活动工单",
            "/pages/historicalOrder/historicalOrder" to "历史工单",
            "/pages/orderReceiving/orderReceiving" to "我要接单",
            "/pages/dataQuery/dataQuery" to "数据查询",
            "/pages/projectList/index" to "设备查询",
            "/pages/videoSurveillance/videoSurveillance" to "视频监控",
            "/pages/monitoring/monitoring" to "实时监控",
            "/pages/analysis/analysis" to "能耗分析",
            "/pages/spareParts/spareParts" to "备品备件",
            "/pages/knowledge/knowledgebase" to "知识库",
        )
}
