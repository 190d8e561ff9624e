/*
 * Times each OkHttp call that passes through and, when the analytics switches are on, reports it
 * to JAnalytics as counter events keyed by the request path. intercept builds an event ID and a
 * path-and-method key, then sends a timing event, a "_times" count event, an extra event past 15
 * seconds, and an error event for failing status codes. A status code counts as a failure either
 * by the replaceable callback or by the default rules, which use the whitelist and regex in the
 * companion object that every instance shares.
 */
package com.evrilia.cetanalytics.analytics

import android.util.Log

import cn.jiguang.analytics.android.api.CalculateEvent
import cn.jiguang.analytics.android.api.JAnalyticsInterface

import okhttp3.Interceptor
import okhttp3.Response

class CETAnalyticsInterceptor : Interceptor {
    companion object {
        /**
         * Exact status-code strings, such as "304", that the default check treats as non-errors;
         * addWhiteList only appends, so repeated calls accumulate.
         */
        private val whiteCodeList = ArrayList<String>()
        /**
         * Pattern that must match the whole status-code string to exempt it; null or empty skips
         * the regex step.
         */
        private var regEx: String? = null
        fun addWhiteList(list: ArrayList<String>) {
            whiteCodeList.addAll(list)
        }

        fun setWhiteRegEx(regEx: String) {
            this.regEx = regEx
        }

        /**
         * 上传错误类型之前的回调
         */
        var replaceWhiteCodeBlock: ((String) -> Boolean)? = null

    }


    /**
     * 用户自定义关键字符
     *
     * EventID:
     * 1、URL接口第一个路径段作为事件ID，如：/api/v2 ，那么事件ID就是api
     * Key[Value]：
     * 2、Key使用接口route 如：/api/v2，那么Key使用/api/v2，如果超过70个字符则取路由的后70个字符
     * 3、Key后追加当前接口的请求方式，Value使用耗时区间
     */


    private val MAX_LENGTH = 70

    /**
     * The response is obtained outside the try, so a failing call propagates to the caller
     * unchanged, while any exception from the reporting steps is only logged and the response is
     * still returned. The measured duration runs from before chain.proceed until it returns.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val start = System.currentTimeMillis()
        val request = chain.request()
        val response = chain.proceed(request)
        try {
            if (CETAnalytics.analyticsSwitchType && CETAnalytics.getAnalyticsNetSwitch()){
                val method = request.method
                val pathSegments = request.url.pathSegments
                var encodedPath = request.url.encodedPath
                val end = System.currentTimeMillis()
                // Requests without path segments are passed through with no events sent.
                if (pathSegments.isNotEmpty()) {
                    val jAnalyticsEvent = CalculateEvent()
                    // The first path segment is the event ID, e.g. "/api/v2/user" gives "api".
                    jAnalyticsEvent.eventId = pathSegments[0]
                    jAnalyticsEvent.setEventValue(1.0)
                    val duration = end - start
                    val timeInterval = getTimeInterval(duration)
                    // A 90-character path keeps only its last 70 characters; the method in
                    // parentheses is appended afterwards, so the final key can exceed 70.
                    if (encodedPath.length > MAX_LENGTH) {
                        encodedPath = encodedPath.substring(encodedPath.length - MAX_LENGTH)
                    }
                    //method append
                    encodedPath += "($method)"
                    jAnalyticsEvent.addKeyValue(encodedPath, timeInterval)
                    Log.d("CET_Analytics_net ", jAnalyticsEvent.toString())
                    JAnalyticsInterface.onEvent(CETAnalyticsCore.context, jAnalyticsEvent)
                    // The count event reuses the same event ID and truncated key, so per-path
                    // counts line up with the timing events.
                    updateNetTimes(pathSegments[0], encodedPath)
                    if (isSevereTimeout(duration)) {
                        uploadSevereTimeout(pathSegments[0], encodedPath)
                    }
                    if (isErrorInterface(response.code.toString())) {
                        // For failures the event ID is the scheme and host joined by "://", and
                        // the key carries the status in brackets, e.g. "/api/v2/user(GET)[500]".
                        val url = request.url.scheme + "://" + request.url.host
                        updateErrorInterface(encodedPath + "[" + response.code + "]", url)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("CETAnalyticsInterceptor", e.message ?: "")
        }
        return response
    }

    /**
     * 超时严重的事件ID和接口路径的上传
     */
    private fun uploadSevereTimeout(eventId: String, encodedPath: String) {
        val jAnalyticsEvent = CalculateEvent()
        jAnalyticsEvent.eventId = eventId
        jAnalyticsEvent.setEventValue(1.0)
        jAnalyticsEvent.addKeyValue("SevereTimeout[15s以上]", encodedPath)
        Log.d("CET_Analytics_net ", jAnalyticsEvent.toString())
        JAnalyticsInterface.onEvent(CETAnalyticsCore.context, jAnalyticsEvent)
    }

    /**
     * 更新同一eventId的某个API的次数、接口路径
     */
    private fun updateNetTimes(eventId: String, encodedPath: String) {
        val jAnalyticsEvent = CalculateEvent()
        jAnalyticsEvent.eventId = eventId + "_times"
        jAnalyticsEvent.setEventValue(1.0)
        jAnalyticsEvent.addKeyValue("times", encodedPath)
        Log.d("CET_Analytics_net ", "updateNetTimes $jAnalyticsEvent")
        JAnalyticsInterface.onEvent(CETAnalyticsCore.context, jAnalyticsEvent)
    }



    private fun updateErrorInterface(encodedPath: String, eventId: String) {
        val jAnalyticsEvent = CalculateEvent(eventId, 1.0)
        jAnalyticsEvent.addKeyValue("ErrorInterface", encodedPath)
        Log.d("CET_Analytics_net ", "updateErrorInterface $jAnalyticsEvent")
        JAnalyticsInterface.onEvent(CETAnalyticsCore.context, jAnalyticsEvent)
    }

    /**
     * Integer division truncates to whole seconds and the first matching range wins, so 2999 ms
     * gives 2 and "0-2s", 3000 ms gives 3 and "2-5s", and 31000 ms falls to "30s~".
     */
    private fun getTimeInterval(value: Long): String {
        return when (value/1000) {
            in 0..2 -> {
                "0-2s"
            }
            in 2..5 -> {
                "2-5s"
            }
            in 5..10 -> {
                "5-10s"
            }
            in 10..30 -> {
                "10-30s"
            }
            else -> {
                "30s~"
            }
        }
    }

    private fun isErrorInterface(code: String): Boolean {
        // A set callback decides alone and bypasses every default rule, including the 1xx/2xx
        // exemption.
        return replaceWhiteCodeBlock?.invoke(code) ?: defaultIsErrorInterface(code)
    }

    private fun defaultIsErrorInterface(code: String): Boolean {
        // Rules apply in order: 1xx or 2xx, then exact whitelist match, then regex match; e.g. 404
        // with an empty whitelist and no regex counts as an error.
        if (code.startsWith("1")||code.startsWith("2")){
            return false
        }else if (whiteCodeList.contains(code)){
            return false
        }else if (!regEx.isNullOrEmpty()&&code.matches(Regex(regEx!!))){
            return false
        }
        return true
    }

    private fun isSevereTimeout(duration: Long): Boolean {
        // Strictly greater, so a call of exactly 15000 ms is not reported as severe.
        return duration > 15000
    }




}
