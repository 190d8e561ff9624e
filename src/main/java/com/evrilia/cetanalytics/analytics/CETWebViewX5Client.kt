/*
 * Applies the same page tracking as the standard client to the com.tencent.smtt.sdk WebView.
 * onPageStarted matches the URL against mappingList substrings. Each hit updates the user handle,
 * sends a browse event and an optional per-user module event, and stamps startTime. onPageFinished
 * reports an "h5_overtime" event when a matching page took more than 3 seconds. The map and
 * timestamp are companion state that every instance of this class shares, separate from the
 * standard client's copies.
 */
package com.evrilia.cetanalytics.analytics

import android.content.Context
import android.graphics.Bitmap
import android.util.Log

import cn.jiguang.analytics.android.api.BrowseEvent
import cn.jiguang.analytics.android.api.CalculateEvent
import cn.jiguang.analytics.android.api.JAnalyticsInterface

import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

open class CETWebViewX5Client(private val application: Context) : WebViewClient() {

    companion object {
        private const val WEB = "web"
        private var startTime = 0L
        /**
         * Keys are URL substrings and values are reported names; updateMappingList overwrites
         * equal keys and never removes entries.
         */
        private val mappingList = HashMap<String, String>()
        fun updateMappingList(list: HashMap<String, String>){
            mappingList.putAll(list)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        if (CETAnalytics.analyticsSwitchType){
            // Every key contained in the URL counts, so overlapping keys each send events and
            // startTime keeps the last stamp.
            mappingList.forEach {
                if (url?.contains(it.key)==true){
                    CETAnalyticsCore.updateUserHandle(it.value)
                    uploadTime(it.value)
                    uploadPartAndTime(it.value)
                    Log.d("CET_Analytics_page ", "hit page start ${it.value}")
                    startTime = System.currentTimeMillis()
                }
            }
        }
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (CETAnalytics.analyticsSwitchType){
            // Zero means no matching start has been stamped since the last finish.
            if (startTime != 0L) {
                mappingList.forEach {
                    if (url?.contains(it.key)==true) {
                        // E.g. a finish 3500 ms after the stamp reports; exactly 3000 ms does not.
                        if (System.currentTimeMillis() - startTime > 3000) {
                            val jAnalyticsEvent = CalculateEvent("h5", 1.0)
                            jAnalyticsEvent.addKeyValue("h5_overtime",it.value)
                            JAnalyticsInterface.onEvent(application,jAnalyticsEvent)
                            Log.d("CET_Analyticsh5", jAnalyticsEvent.toString())
                        }
                    }
                }
            }
            // Reset after every finish, so a later finish without a new matching start reports
            // nothing.
            startTime = 0L
        }
    }

    private fun uploadTime(className: String){
        val event = BrowseEvent()
        event.setBrowseName(WEB)
        event.setBrowseId(WEB)
        // A fixed duration of 1 per hit, so the event counts visits rather than time on the page.
        event.browseDuration = 1f
        event.setBrowseType(WEB)
        event.addKeyValue("web",className)
        JAnalyticsInterface.onEvent(application, event)
        Log.d("CET_Analytics_page $className", "uploadTime $event")
    }

    private fun uploadPartAndTime(className: String){
        val ipAddress = CETAnalytics.ipAddress
        val userName = CETAnalytics.userName
        // Both values are required; the IP address then serves as event ID, and the key joins the
        // user name with "-模块".
        if (ipAddress.isNullOrEmpty()||userName.isNullOrEmpty()){
            return
        }
        val event = CalculateEvent(ipAddress, 1.0)
        event.addKeyValue("$userName-模块",className)
        JAnalyticsInterface.onEvent(application, event)
        Log.d("CET_Analytics_part", "$event")
    }



}
