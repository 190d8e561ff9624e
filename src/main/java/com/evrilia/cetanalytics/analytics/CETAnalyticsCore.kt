/*
 * Wraps the analytics SDK: sends feedback, user-info, audio and click-trail events, and records
 * clicks by swapping the listeners of a page's clickable views. handleClickEvent walks a page's
 * view tree once, wrapping existing listeners so each click appends "page-viewId-" to a shared
 * trail string. postSeriesAct later splits that trail into chunks of about MAX_SIZE characters and
 * sends one event per chunk; clearUserHandle empties the trail. All senders read the lateinit
 * context, so init must be called first.
 */
package com.evrilia.cetanalytics.analytics

import android.content.Context
import android.content.pm.PackageInfo
import android.util.Log
import android.view.View
import android.view.ViewGroup
import cn.jiguang.analytics.android.api.CalculateEvent
import cn.jiguang.analytics.android.api.JAnalyticsInterface
import com.evrilia.cetanalytics.annotation.AnalyticsOption
import com.evrilia.cetanalytics.ext.Ext
import java.util.Calendar
import java.util.Locale
import kotlin.random.Random

class CETAnalyticsCore {

    companion object{

        /**
         * Application context set by init; read by every sender and by the click blocks at click
         * time.
         */
        lateinit var context: Context
        private var userHandleStr = ""
        /**
         * The entry that pushes a chunk past this length starts the next chunk.
         */
        private const val MAX_SIZE = 80 //计数最大字符长度

        /**
         * 收集用户行为
         * @param action 用户行为、文本形式
         */
        fun updateUserHandle(action: String){
            // Each entry ends with "-", so the trail always ends with a dash and splitting it
            // yields a trailing empty token.
            userHandleStr = "$userHandleStr$action-"
        }

        /**
         * 获取行为集合
         * 格式 mark-abc
         */
        private fun getUserHandle(): List<String>{
            if (userHandleStr.isEmpty()){
                return arrayListOf()
            }
            // Trails shorter than MAX_SIZE go out as one chunk with no mark prefix.
            if (userHandleStr.length<MAX_SIZE){
                return arrayListOf(userHandleStr)
            }
            // Every chunk from this call begins with mark$index-, so chunks sent as separate
            // events share one mark and carry their position.
            val mark = Random.nextInt(0, 100000)
            // Splitting on "-" also splits each recorded "page-viewId" pair into two tokens, so a
            // chunk boundary can fall between a page and its view id.
            val handleArray = userHandleStr.split("-")
            var count = 0
            val newHandleArray = arrayListOf<String>()
            val handleBuild = StringBuilder()
            handleBuild.append("$mark\$0-")
            handleArray.forEach { text ->
                if (text.isNotEmpty()){
                    handleBuild.append(text).append("-")
                }
                // Example: mark 7 with 9-character tokens. The prefix "7$0-" is 4 characters and
                // each token adds 10, so seven tokens give 74; the eighth makes 84, is stripped
                // off again, the 74-character chunk is stored, and "7$1-" plus the eighth token
                // starts the next chunk.
                if (handleBuild.length>MAX_SIZE){
                    handleBuild.setLength(handleBuild.removeSuffix("$text-").length)
                    newHandleArray.add(handleBuild.toString())
                    count++
                    handleBuild.clear()
                    handleBuild.append("$mark\$$count-").append(text).append("-")
                }
                // The trailing empty token left by the final dash matches last(), which flushes
                // the unfinished chunk.
                if (handleArray.last() == text){
                    newHandleArray.add(handleBuild.toString())
                }
            }
            return newHandleArray
        }

        /**
         * 清除流水
         */
        fun clearUserHandle(){
            userHandleStr = ""
        }

        /**
         * 通过反射获取点击事件的clickListener
         * @param view 目标控件
         */
        private fun getClickListener(view: View): View.OnClickListener? {
            try {
                // Reads the private click listener through View's hidden getListenerInfo and its
                // ListenerInfo field; any reflection failure is logged and yields null.
                val viewClazz = Class.forName("android.view.View")
                val listenerInfoM = viewClazz.getDeclaredMethod("getListenerInfo")
                listenerInfoM.isAccessible = true
                val listenerInfo = listenerInfoM.invoke(view)
                val infoClazz = Class.forName("android.view.View\$ListenerInfo")
                val clickListenerF = infoClazz.getDeclaredField("mOnClickListener")
                clickListenerF.isAccessible = true
                return clickListenerF[listenerInfo] as View.OnClickListener?
            }catch (e: Exception){
                Log.e("CET_event_error", e.message.toString())
            }
            return null
        }

        /**
         * 代理控件的click方法
         * @param view 目标控件
         * @param block 执行的逻辑
         */
        private fun proxyClick(view: View, block: () -> Unit) {
            val clickListener = getClickListener(view)
            if (clickListener != null) {
                // Views without a click listener are left alone, and already-wrapped views are
                // skipped so repeated traversals don't nest wrappers.
                if (clickListener !is CETClickListener) {
                    view.setOnClickListener(CETClickListener(block, clickListener))
                }
            }
        }

        /**
         * 获取控件的 id名
         * @param c 上下文
         * @param view 目标控件
         */
        internal fun getViewTag(c: Context?, view: View): String {
            var name = ""
            if (c != null) {
                name = try {
                    // Looking up a view that has no id throws and yields "nullId"; a null context
                    // yields an empty string.
                    c.resources.getResourceEntryName(view.id)?:""
                } catch (e: Exception) {
                    Log.e("CET_event_getViewId", e.message.toString())
                    "nullId"
                }
            }
            return name
        }

        /**
         * 分析sdk初始化
         * @param applicationContext 上下文
         */
        fun init(applicationContext: Context){
            JAnalyticsInterface.init(applicationContext)
            this.context = applicationContext
        }

        /**
         * 处理当前界面点击事件
         * @param root 界面的总控件
         * @param className 界面标识
         */
        fun handleClickEvent(root: ViewGroup, className: String){
            if (CETAnalytics.analyticsSwitchType && CETAnalytics.pageSwitch) {
                val tag = root.tag
                // The root's tag marks a page as already traversed; a tag of false allows another
                // traversal, and a root tagged with any non-Boolean object is never traversed.
                if (tag == null || (tag is Boolean && !tag)){
                    root.tag = true
                    traverseViewClick(root, className)
                }
            }
        }

        /**
         * 遍历控件并设置代理点击事件
         * @param viewGroup 父控件
         * @param mark 界面标识
         */
        private fun traverseViewClick(viewGroup: ViewGroup, mark: String) {
            val childCount = viewGroup.childCount
            for (i in 0 until childCount) {
                val childView = viewGroup.getChildAt(i)
                proxyClick(childView) {
                    // The view name is looked up when the click happens, using the shared context,
                    // not during traversal.
                    val params = mark + "-" + getViewTag(context, childView)
                    updateUserHandle(params)
                    Log.d("CET_Analytics", params)
                }
                // Recursion reaches every descendant, not just direct children; a ViewGroup with
                // its own listener is wrapped before being descended into.
                if (childView is ViewGroup) {
                    traverseViewClick(childView, mark)
                }
            }
        }

        /**
         * 反馈问题
         * @param connect 联系邮箱
         * @param reportStr 反馈信息
         */
        fun report(connect: String, reportStr: String) {
            // The contact string becomes the attribute key and the feedback text its value, with
            // 1.0 as the event value.
            val calculateEvent = CalculateEvent("user_feedback", 1.0)
            calculateEvent.addKeyValue(connect, reportStr)
            Log.d("CET_Analytics_click ", calculateEvent.toString())
            JAnalyticsInterface.onEvent(context, calculateEvent)
        }

        /**
         * 获取界面标处
         * @param clazz 类
         */
        fun getMappingName(clazz: Class<*>): String {
            val mapping = clazz.getAnnotation(AnalyticsOption::class.java)
            val name = mapping?.name
            // An annotation with an empty name also falls back to the simple class name.
            if (name.isNullOrEmpty()) {
                return clazz.simpleName
            }
            Log.d("CET_Analytics", "mappingHit:" + clazz.simpleName + "-->" + name)
            return name
        }

        /**
         * 判断是否禁止上传
         * @param clazz 类
         */
        fun isInBlack(clazz: Class<*>): Boolean {
            val mapping = clazz.getAnnotation(AnalyticsOption::class.java)
            if (mapping != null && mapping.isInBlack) {
                Log.d("CET_Analytics", "notUpload:" + clazz.simpleName)
            }
            // Classes without the annotation are never blacklisted.
            return mapping?.isInBlack ?: false
        }

        /**
         * 分析用户信息 次数、代码版本、地址等
         * @param userName 用户名
         * @param ipAddress 地址
         */
        fun analyticsInfo(userName: String, ipAddress: String){
            // Sends four separate events in this order; the count, user and version events use the
            // IP address as their event id.
            analyticsIp(ipAddress)
            analyticsCount(userName, ipAddress)
            analyticsUser(userName, ipAddress)
            analyticsVersionCode(userName, ipAddress)
        }

        /**
         * 分析用户信息 - 次数
         * @param user 用户名
         * @param ip 地址
         */
        private fun analyticsCount(user: String, ip: String){
            val countEvent = CalculateEvent()
            countEvent.eventId =ip
            countEvent.eventValue = 1.0
            countEvent.addKeyValue("user_count", user)
            JAnalyticsInterface.onEvent(context, countEvent)
            Log.d("CET_Analytics_count", countEvent.toString())
        }

        /**
         * 分析用户信息 - 地址
         * @param ip 地址
         */
        private fun analyticsIp(ip: String){
            val ipEvent = CalculateEvent()
            ipEvent.eventId = "scene_address"
            ipEvent.eventValue = 1.0
            ipEvent.addKeyValue("ip_address", ip)
            Log.d("CET_Analytics_ip", ipEvent.toString())
            JAnalyticsInterface.onEvent(context, ipEvent)
        }

        /**
         * 分析用户信息 - 用户使用时间占比
         * @param user 用户名
         * @param ip 地址
         */
        private fun analyticsUser(user: String, ip: String){
            // instance.time.time is the current epoch millis, passed as a string to
            // Ext.timeToString three times with different format constants, so all three
            // attributes come from one instant.
            val instance = Calendar.getInstance(Locale.CHINA)
            val userEvent = CalculateEvent()
            userEvent.eventId = ip
            userEvent.eventValue = 1.0
            userEvent.addKeyValue(user + "-月", Ext.timeToString(instance.time.time.toString(), Ext.MONTH_DATE_STRING))
            userEvent.addKeyValue(user + "-日", Ext.timeToString(instance.time.time.toString(), Ext.DAY_DATE_STRING))
            userEvent.addKeyValue(user + "-时", Ext.timeToString(instance.time.time.toString(), Ext.HOUR_DATE_STRING))
            JAnalyticsInterface.onEvent(context, userEvent)
            Log.d("CET_Analytics_user", userEvent.toString())
        }

        /**
         * 分析音色播放
         * @param userName 用户名
         * @param ipAddress 地址
         */
        fun postAudioInfo(userName: String, ipAddress: String){
            val countEvent = CalculateEvent()
            // Same shape as analyticsCount; only the key differs: audio_count instead of
            // user_count.
            countEvent.eventId =ipAddress
            countEvent.eventValue = 1.0
            countEvent.addKeyValue("audio_count", userName)
            JAnalyticsInterface.onEvent(context, countEvent)
            Log.d("CET_Analytics_count", countEvent.toString())
        }

        /**
         * 分析代码版本
         * @param user 用户名
         * @param ip 地址
         */
        private fun analyticsVersionCode(user: String, ip: String){
            // Looks up this app's own package by the context's package name; its version name
            // becomes the attribute key, with the user as the value.
            val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val versionEvent = CalculateEvent()
            versionEvent.eventId =ip
            versionEvent.eventValue = 1.0
            versionEvent.addKeyValue(packageInfo.versionName, user)
            JAnalyticsInterface.onEvent(context, versionEvent)
            Log.d("CET_Analytics_code", versionEvent.toString())
        }

        /**
         * 发送收集的流水
         * @param ipAddress 地址
         * @param userName 用户名
         */
        fun postSeriesAct(ipAddress: String, userName: String) {
            // An empty IP address or user name sends nothing and leaves the trail untouched.
            if (ipAddress.isNotEmpty() && userName.isNotEmpty()){
                val handles = getUserHandle()
                if (handles.isEmpty()){
                    return
                }
                // The trail is not cleared here; unless clearUserHandle is called, the next call
                // resends it under a new mark.
                handles.forEach { handle ->
                    val event = CalculateEvent()
                    event.eventId = ipAddress
                    event.eventValue = 1.0
                    event.addKeyValue(userName + "-流程", handle)
                    JAnalyticsInterface.onEvent(context, event)
                    Log.d("CETAnalyticsCore_post", event.toString())
                }
            }
        }
    }
}
