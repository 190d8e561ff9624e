/*
 * Holds process-wide analytics switches and the current user name and IP address in a companion
 * object, and forwards work to CETAnalyticsCore. init must run first: it turns the main switch on,
 * gives the core its context, registers activity lifecycle callbacks and starts the push SDK. The
 * info, series and audio calls send only after updateUserAndIp has stored both values; until then
 * they do nothing.
 */
package com.evrilia.cetanalytics.analytics

import android.app.Application
import cn.jpush.android.api.JPushInterface
import com.evrilia.cetanalytics.lifecycle.AnalyticsActivityLifecycleCallbacks

class CETAnalytics {

    companion object {
        private var analyticsNetSwitch = false
        private var analyticsPageSwitch = false
        /**
         * Main switch; handleClickEvent needs both this and the page switch, and init sets only
         * this one, so click tracking stays off until setPageSwitch(true).
         */
        private var analyticsSwitch = false
        var userName: String? = null
        var ipAddress: String? = null

        fun setAnalyticsSwitch(enable: Boolean) {
            analyticsSwitch = enable
        }

        val analyticsSwitchType: Boolean
            get() = analyticsSwitch

        fun setAnalyticsNetSwitch(enable: Boolean) {
            analyticsNetSwitch = enable
        }

        fun getAnalyticsNetSwitch(): Boolean {
            return analyticsNetSwitch
        }

        /**
         * 初始化分析sdk
         * @param application 上下文
         */
        fun init(application: Application) {
            analyticsSwitch = true
            // The core's lateinit context is assigned here; core methods that send events fail if
            // called before this.
            CETAnalyticsCore.init(application.applicationContext)
            application.registerActivityLifecycleCallbacks(AnalyticsActivityLifecycleCallbacks(application.applicationContext))
            JPushInterface.setDebugMode(true)
            JPushInterface.init(application)
        }

        /**
         * 上报意见反馈
         * @param connect 联系方式、邮箱等
         * @param reportStr 反馈信息
         */
        fun report(connect: String, reportStr: String) {
            CETAnalyticsCore.report(connect, reportStr)
        }

        /**
         * 分析信息（次数、版本、地址）
         */
        fun analyticsInfo(){
            if (userName!=null && ipAddress!=null){
                CETAnalyticsCore.analyticsInfo(userName!!, ipAddress!!)
            }
        }

        /**
         * 更新用户名、Ip地址
         * @param userName 用户名
         * @param ipAddress 地址
         */
        fun updateUserAndIp(userName: String, ipAddress : String){
            this.userName = userName
            this.ipAddress = ipAddress
        }

        /**
         * 发送收集的流水
         */
        fun postSeriesAct(){
            if (ipAddress!=null && userName!=null){
                // The core takes the IP address first here, unlike analyticsInfo and
                // postAudioInfo.
                CETAnalyticsCore.postSeriesAct(ipAddress!!, userName!!)
            }
        }

        fun setPageSwitch(enable: Boolean) {
            analyticsPageSwitch = enable
        }

        val pageSwitch: Boolean
            get() = analyticsPageSwitch

        /**
         * 分析音色播放情况
         */
        fun postAudioInfo(){
            if (userName!=null && ipAddress!=null){
                CETAnalyticsCore.postAudioInfo(userName!!, ipAddress!!)
            }
        }
    }
}
