/*
 * Holds the string codes that identify home-screen functions, maps a function's icon code to a
 * bundled drawable, and checks whether a path names an image file. getFunctionDrawable compares
 * the bean's icon field, not an id field, against these codes with exact string equality, case
 * included. A null bean, a null icon or any code without a branch falls back to the event warning
 * image. The drawable is loaded through the application context, so no Activity is needed.
 */
package com.evrilia.home.constants

import android.graphics.drawable.Drawable
import com.evrilia.component.ComponentApplication
import com.evrilia.home.R
import com.evrilia.home.bean.FunctionChildBean
import java.util.regex.Pattern

object FunctionConstants {
    /**
     * 首页功能名称对应的code
     */
    const val POWER_FUNCTION_COMPOSE_ID = "photovoltaicManagement"
    const val OTHER_FUNCTION_COMPOSE_ID = "otherMenu"
    const val ORDER_FUNCTION_COMPOSE_ID = "oderManage"
    const val KNOWLEDGE_ID = "knowledge"
    const val TAKE_ORDER_ID = "takeOrder"
    const val HISTORY_ORDER_ID = "historyOrder"
    const val SPARE_MANAGE_ID = "spareManage"
    const val REAL_TIME_MONITOR_ID = "realTimeMonitor"
    const val POWER_QUALITY_ID = "electricQulity"
    const val PRO_OVER_ID = "projectOverview"
    const val POWER_DZ_ID = "powerOverview"
    const val NIBIANQI_ID = "invertersOverview"
    const val MY_SCHEDULING_ID = "myScheduling"
    const val WORK_MANAGEMENT_ID = "shiftSchedule"
    const val ORDER_STATISTICS_ID = "orderStatistics"
    const val ACTIVITY_ORDER_ID = "activityOrder"
    const val EVENT_FUNCTION_COMPOSE_ID = "eventCaution"
    const val EVENT_ANALYSIS_ID = "eventAnalysis"
    const val EVENT_STATISTICS_ID = "eventStatistics"
    const val EVENT_WARN_ID = "eventWarn"
    const val EVENT_MANAGE_ID = "eventManage"
    const val CONSUMPTION_ANALYSIS_ID = "consumptionAnalysis"
    const val DATA_SEARCH_ID = "dataSearch"
    const val VIDEO_MONITOR_ID = "videoMonitor"
    const val DEVICE_SEARCH_ID = "deviceSearch"
    const val REPORT_MANAGER_ID = "reportManager"
    const val DEVICE_CHECK_ID = "deviceCheck"
    const val DEFECT_REPORT_ID = "defectReporting"


    /**
     * 获取功能对应的图标
     */
    fun getFunctionDrawable(functionBean: FunctionChildBean?): Drawable? {
        // functionBean?.icon turns a null bean into a null subject, which no branch matches, so it
        // takes the else branch.
        return ComponentApplication.application.getDrawable(when (functionBean?.icon) {
            // Only these 24 codes have their own icon; the four compose ids (power, other, order,
            // event) are not listed and get the default, which is the same image EVENT_WARN_ID
            // uses.
            HISTORY_ORDER_ID -> R.drawable.history_order_img
            REAL_TIME_MONITOR_ID -> R.drawable.real_time_monitor_img
            SPARE_MANAGE_ID -> R.drawable.spare_manage_img
            TAKE_ORDER_ID -> R.drawable.take_order_img
            POWER_QUALITY_ID -> R.drawable.power_quality_img
            PRO_OVER_ID -> R.drawable.ic_power_xmgl
            POWER_DZ_ID -> R.drawable.ic_power_dzzl
            NIBIANQI_ID -> R.drawable.ic_power_nbqzl
            MY_SCHEDULING_ID -> R.drawable.myscheduling
            WORK_MANAGEMENT_ID -> R.drawable.shiftschedule
            ORDER_STATISTICS_ID -> R.drawable.order_statistics_img
            ACTIVITY_ORDER_ID -> R.drawable.activity_order_img
            EVENT_ANALYSIS_ID -> R.drawable.event_analysis_img
            EVENT_STATISTICS_ID -> R.drawable.event_statistics_img
            EVENT_WARN_ID -> R.drawable.event_warn_img
            EVENT_MANAGE_ID -> R.drawable.event_manage_img
            CONSUMPTION_ANALYSIS_ID -> R.drawable.consumption_analysis_img
            DATA_SEARCH_ID -> R.drawable.data_search_img
            VIDEO_MONITOR_ID -> R.drawable.video_monitor_img
            DEVICE_SEARCH_ID -> R.drawable.device_search_img
            REPORT_MANAGER_ID -> R.drawable.report_manager_img
            DEVICE_CHECK_ID -> R.drawable.ic_power_sbjc
            DEFECT_REPORT_ID -> R.drawable.wrong_manager
            KNOWLEDGE_ID -> R.drawable.knowledge_img
            else -> R.drawable.event_warn_img
        })
    }

    fun isImagePath(path: String?): Boolean {
        // Matches a path ending in .jpg, .jpeg or .png in any case: "a/b.JPG" is true, but
        // "a/b.png?v=1" and "a/bpng" are false because $ anchors at the end and the dot is literal.
        val pattern = Pattern.compile("\\.(jpg|jpeg|png)$", Pattern.CASE_INSENSITIVE)
        // A null path becomes the text "null" through toString, which has no image extension, so
        // the result is false rather than an exception.
        val matcher = pattern.matcher(path.toString())
        return matcher.find()
    }
}
