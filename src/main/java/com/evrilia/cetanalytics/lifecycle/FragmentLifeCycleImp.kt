/*
 * A per-fragment helper that the host fragment calls from its own onResume and onPause to report
 * usage and browse time to JAnalytics. The mapping name and blacklist flag are computed once at
 * construction, so later changes to either do not affect an existing instance. Resume updates the
 * user handle, sends a count event and a per-user module event, stores a start time and can start
 * page tracking. Pause sends a browse event measured from that start time and can end page
 * tracking. Both calls are skipped when the analytics switch is off or the fragment is
 * blacklisted.
 */
package com.evrilia.cetanalytics.lifecycle

import android.util.Log

import androidx.fragment.app.Fragment

import cn.jiguang.analytics.android.api.BrowseEvent
import cn.jiguang.analytics.android.api.CalculateEvent
import cn.jiguang.analytics.android.api.JAnalyticsInterface

import com.evrilia.cetanalytics.analytics.CETAnalytics
import com.evrilia.cetanalytics.analytics.CETAnalyticsCore
import com.evrilia.cetanalytics.constant.Constants.Companion.CET_ANALYTICS
import com.evrilia.cetanalytics.constant.Constants.Companion.PAGE
import com.evrilia.cetanalytics.constant.Constants.Companion.TIMES_EVENT

/**
 * Fragment 生命周期埋点
 * @param fragment 继承自Fragment的类
 *
 */
class FragmentLifeCycleImp(private val fragment: Fragment) {
    /**
     * Start of the current visible period in milliseconds; 0 means no start is pending, and
     * uploadTime resets it to 0 on every pause.
     */
    private var time = 0L

    companion object {
        const val FRAGMENT = "fragment"
    }

    private var mapping = CETAnalyticsCore.getMappingName(fragment::class.java)

    private var isInBlack = CETAnalyticsCore.isInBlack(fragment::class.java)


    fun onResume() {
        if (!CETAnalytics.analyticsSwitchType) {
            return
        }
        if (isInBlack) {
            return
        }
        CETAnalyticsCore.updateUserHandle(mapping)
        uploadTimes()
        // Stored after the count events are sent, so sending them is not included in the measured
        // duration.
        time = System.currentTimeMillis()
        // pageSwitch gates only the page start and end calls; the count and browse events are sent
        // regardless.
        if (CETAnalytics.pageSwitch) {
            JAnalyticsInterface.onPageStart(CETAnalyticsCore.context, mapping)
        }
    }

    fun onPause() {
        if (!CETAnalytics.analyticsSwitchType) {
            return
        }
        if (isInBlack) {
            return
        }
        uploadTime()
        if (CETAnalytics.pageSwitch) {
            JAnalyticsInterface.onPageEnd(CETAnalyticsCore.context, mapping)
        }
    }

    /**
     * 用户浏览时长
     */
    private fun uploadTime() {
        // Skips reporting when no start was recorded or the fragment was visible for less than 100
        // ms, for example resumed at 5000 and paused at 5060. Resumed at 5000 and paused at 7500
        // reports 2.5 seconds.
        if (time == 0L || System.currentTimeMillis() - time < 100) {
            time = 0L
        } else {
            val duration = ((System.currentTimeMillis() - time) / 1000.0f)
            val event = BrowseEvent()
            event.browseName = FRAGMENT
            // Unlike the activity version, the mapping name goes in browseType and the fixed
            // FRAGMENT string goes in browseId.
            event.browseType = mapping
            event.browseDuration = duration
            event.browseId = FRAGMENT
            event.addKeyValue(FRAGMENT, mapping)

            //上报事件
            JAnalyticsInterface.onEvent(CETAnalyticsCore.context, event)
            time = 0L
            Log.d("$CET_ANALYTICS$PAGE$mapping", event.toString())
        }
    }

    /**
     * 界面使用次数统计（fragment）
     */
    private fun uploadTimes() {
        val event = CalculateEvent()
        event.eventId = TIMES_EVENT
        event.eventValue = 1.0
        event.addKeyValue(FRAGMENT, mapping)
        JAnalyticsInterface.onEvent(CETAnalyticsCore.context, event)
        Log.d("$CET_ANALYTICS$PAGE$mapping", event.toString())
        // The per-user module event is sent from here, so it goes out on every resume that counts
        // a use.
        uploadPartAndTime()
    }

    private fun uploadPartAndTime() {
        val ipAddress = CETAnalytics.ipAddress
        val userName = CETAnalytics.userName
        // Sent only when both the IP address and the user name are non-empty, with the IP address
        // as the event id.
        if (!ipAddress.isNullOrEmpty()) {
            if (!userName.isNullOrEmpty()) {
                val calculateEvent = CalculateEvent()
                calculateEvent.eventId = ipAddress
                calculateEvent.eventValue = 1.0
                calculateEvent.addKeyValue("$userName-模块", mapping)
                //事件点名称/触发次数/K-V（用于详细描述该事件）
                JAnalyticsInterface.onEvent(CETAnalyticsCore.context, calculateEvent)
                Log.d("CET_Analytics_part", calculateEvent.toString())
            }
        }
    }
}
