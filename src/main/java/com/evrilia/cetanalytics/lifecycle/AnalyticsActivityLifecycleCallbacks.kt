/*
 * Turns activity lifecycle transitions across the whole application into JAnalytics events. Start
 * and stop keep a live count in the companion. When a stop brings that count to zero, the series
 * of actions is posted and the user handle is cleared, and a later destroy marks the app as not
 * alive. Resume stores a timestamp and sends a usage count plus a per-user module event. Pause
 * sends a browse event whose duration is measured from that timestamp. Resume and pause do nothing
 * when the analytics switch is off or the class is blacklisted, and they report the mapping name
 * rather than the raw class name.
 */
package com.evrilia.cetanalytics.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log

import cn.jiguang.analytics.android.api.BrowseEvent
import cn.jiguang.analytics.android.api.CalculateEvent
import cn.jiguang.analytics.android.api.JAnalyticsInterface

import com.evrilia.cetanalytics.analytics.CETAnalytics
import com.evrilia.cetanalytics.analytics.CETAnalyticsCore
import com.evrilia.cetanalytics.constant.Constants.Companion.CET_ANALYTICS
import com.evrilia.cetanalytics.constant.Constants.Companion.PAGE
import com.evrilia.cetanalytics.constant.Constants.Companion.TIMES_EVENT

/**
 * Activity 生命周期埋点
 *
 */
class AnalyticsActivityLifecycleCallbacks(private val context: Context) : Application.ActivityLifecycleCallbacks {
    /**
     * Resume timestamp in milliseconds, shared by every activity this instance observes, so each
     * duration assumes a pause follows its own activity's resume.
     */
    private var time = 0L

    companion object {
        const val ACTIVITY = "activity"
        /**
         * Changes on every start and stop, whatever the analytics switch says, so the count stays
         * balanced if the switch is flipped.
         */
        var liveActivityCount = 0
        var appAlive = false
        var lastActivity = ""
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        liveActivityCount++
        appAlive = true
    }

    override fun onActivityResumed(activity: Activity) {
        // Recorded before the switch check, so it is kept even with analytics off; it holds the
        // full class name, not the mapping name.
        lastActivity = activity.componentName.className
        if (!CETAnalytics.analyticsSwitchType) {
            return
        }
        if (CETAnalyticsCore.isInBlack(activity::class.java)) {
            return
        }
        CETAnalyticsCore.updateUserHandle(CETAnalyticsCore.getMappingName(activity::class.java))
        // onActivityPaused computes the browse duration from this value.
        time = System.currentTimeMillis()
        uploadTimes(CETAnalyticsCore.getMappingName(activity::class.java))
        uploadPartAndTime(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (!CETAnalytics.analyticsSwitchType) {
            return
        }
        if (CETAnalyticsCore.isInBlack(activity::class.java)) {
            return
        }
        uploadTime(CETAnalyticsCore.getMappingName(activity::class.java))
    }

    override fun onActivityStopped(activity: Activity) {
        liveActivityCount--
        if (!CETAnalytics.analyticsSwitchType) {
            return
        }
        // Zero means nothing is visible. For example, start A, start B, then stop A leaves 1 and
        // posts nothing.
        if (liveActivityCount == 0) {
            // 系列动作结束
            CETAnalytics.postSeriesAct()
            CETAnalyticsCore.clearUserHandle()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Destroying a background activity while another is started leaves appAlive true.
        if (liveActivityCount == 0) {
            appAlive = false
        }
    }

    private fun uploadTime(className: String) {
        // Elapsed seconds as a float. For example, resume at 1000 ms and pause at 3500 ms gives
        // 2.5.
        val duration = ((System.currentTimeMillis() - time) / 1000.0f)
        val event = BrowseEvent()
        event.browseName = ACTIVITY
        event.browseId = className
        event.browseDuration = duration
        event.browseType = ACTIVITY
        event.addKeyValue(ACTIVITY, className)
        // 页面浏览
        JAnalyticsInterface.onEvent(context, event)
        Log.d("$CET_ANALYTICS$PAGE$className", "uploadTime $event")
    }

    private fun uploadTimes(className: String) {
        val calculateEvent = CalculateEvent()
        calculateEvent.eventId = TIMES_EVENT
        calculateEvent.eventValue = 1.0
        calculateEvent.addKeyValue(ACTIVITY, className)
        // activity使用次数统计
        JAnalyticsInterface.onEvent(context, calculateEvent)
        Log.d("$CET_ANALYTICS$PAGE$className", "uploadTimes $calculateEvent")
    }

    private fun uploadPartAndTime(activity: Activity) {
        val ipAddress = CETAnalytics.ipAddress
        val userName = CETAnalytics.userName
        val mapping = CETAnalyticsCore.getMappingName(activity::class.java)
        // Needs a non-empty IP address and user name. The IP address becomes the event id, and the
        // user name plus a module suffix is the key for the mapped page.
        if (!ipAddress.isNullOrEmpty()) {
            if (!userName.isNullOrEmpty()) {
                val calculateEvent = CalculateEvent(ipAddress, 1.0)
                calculateEvent.addKeyValue("$userName-模块", mapping)
                //事件点名称/触发次数/K-V（用于详细描述该事件）
                JAnalyticsInterface.onEvent(context, calculateEvent)
                Log.d("CET_Analytics_part", calculateEvent.toString())
            }
        }
    }
}
