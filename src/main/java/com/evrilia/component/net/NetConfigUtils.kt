/*
 * Builds the shared Retrofit instance and derives server addresses from the IP and port saved
 * through IpAddressViewSpEngine, falling back to a built-in address when either is blank.
 * getBaseUrlDeal returns the address without a trailing slash, getBaseUrl adds one back, and the
 * formatH5Url overloads append a page link and the stored token to the same saved address.
 */
package com.evrilia.component.net

import android.text.TextUtils
import android.util.Log

import com.evrilia.bfm.net.BFMRetrofitBuilder
import com.evrilia.bfm.net.BaseNetWorkConfig
import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine
import com.evrilia.component.ComponentApplication
import com.evrilia.component.utils.DebugUtils
import com.evrilia.component.utils.MKKVInstance
import com.evrilia.operationplugin.net.NetExceptionInterceptor

import retrofit2.Retrofit

object NetConfigUtils {

    private const val CONNECT_TIME_OUT: Long = 30
    private const val READ_TIME_OUT: Long = 30
    private const val WRITE_TIME_OUT: Long = 30

    /**
     * Fallback for getBaseUrlDeal when the saved IP or port is null or blank.
     */
    private var BASE_URL = "http://10.12.137.21:8090/"

    internal fun initRetrofit(): Retrofit {
        // Only a debug build with nothing saved gets a default IP and port written, so later reads
        // find them.
        if (IpAddressViewSpEngine.getIpAndPort(ComponentApplication.application) == null && DebugUtils.isApkInDebug(
                ComponentApplication.application
            )
        ) {
            IpAddressViewSpEngine.putIpAndPortIntoSp(
                ComponentApplication.application,
                "http://10.12.137.21",
                "8099"
            )
        }
        val netWorkConfig = BaseNetWorkConfig()
        // Read once here, so a later change to the saved IP takes effect only in a Retrofit built
        // by a later call.
        netWorkConfig.baseUrl = getBaseUrl()
        netWorkConfig.connectTimeOut = CONNECT_TIME_OUT
        netWorkConfig.readTimeOut = READ_TIME_OUT
        netWorkConfig.writeTimeOut = WRITE_TIME_OUT
        // OkHttp runs application interceptors in the order added, so NetExceptionInterceptor
        // wraps the header interceptor.
        val httpClientBuilder =
            BFMRetrofitBuilder.getOkhttpClientBuilder(netWorkConfig).addInterceptor(
                NetExceptionInterceptor()
            )
                .addInterceptor(NetInterceptorUtils.provideHeaderInterceptor())
        val client = httpClientBuilder.build()
        return BFMRetrofitBuilder.getRetrofitBuilder(client, netWorkConfig).build()
    }

    @get:JvmName("baseUrl")
    val baseUrl: String get() = getBaseUrl()

    @get:JvmName("baseUrlDeal")
    val baseUrlDeal: String get() = getBaseUrlDeal()

    fun getBaseUrl(): String {
        val baseUrlDeal = getBaseUrlDeal()
        // Retrofit requires a base URL ending in a slash.
        return "$baseUrlDeal/"
    }

    fun getBaseUrlDeal(): String {
        val ipAndPort = IpAddressViewSpEngine.getIpAndPort(ComponentApplication.application)
        var baseUrl = if (ipAndPort?.ip.isNullOrBlank() || ipAndPort?.port.isNullOrBlank()) BASE_URL
        else (ipAndPort?.ip?.trim() + ":" + ipAndPort?.port).trim() + "/"
        if (baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length - 1)
        }
        return baseUrl
    }

    /**
     * 格式化h5的url地址
     *
     * @param link
     * @return
     */
    fun formatH5Url(link: String): String {
        return formatH5Url(link, "")
    }

    /**
     * 格式化h5的url地址
     *
     * @param link
     * @param fileId 文件ID 用于读取特定h5文件
     * @return
     */
    fun formatH5Url(
        link: String,
        fileId: String
    ): String {
        val baseUrl: String
        val token = MKKVInstance.instance.getSpString(
            "sp_key_token"
        )
        val ipAndPort = IpAddressViewSpEngine.getIpAndPort(
            ComponentApplication.application
        )
        val tenantProId = MKKVInstance.instance.getSpString(
            "tenant_pro_id"
        )

        //格式化路径 ，有传fileId的把fileId 加上 ，用于区分项目h5的单文件读取，
        // 没有，用于读取项目站里所有文件
        if (!TextUtils.isEmpty(fileId)) {
            baseUrl = ("${ipAndPort?.ip?.trim()}:${ipAndPort?.port}".trim()
                    + "/h5/" + fileId
                    + "/#" + link + "?token=" + token + "&tenantId=" + tenantProId)
            Log.i("home", "formatH5Url: $link")
        } else {
            baseUrl = ("${ipAndPort?.ip?.trim()}:${ipAndPort?.port}".trim() + "/#" + link + "?token=" + token
                    + "&tenantId=" + tenantProId)
            Log.i("home", "formatH5Url1: $link")
        }
        return baseUrl
    }

    /**
     * 格式化h5的url地址
     *
     * @param link
     * @param parameter 参数
     * @return
     */
    fun formatH5Url(
        link: String,
        parameter: MutableMap<String, Any?>
    ): String {
        val token = MKKVInstance.instance.getSpString("sp_key_token")
        val ipAndPort = IpAddressViewSpEngine.getIpAndPort(
            ComponentApplication.application
        )
        // Unlike the fileId overload, the IP is not trimmed here and no tenantId is added.
        var baseUrl = "${ipAndPort?.ip}" + ':' +
                "${ipAndPort?.port}" + "/#" + link

        // Mutates the caller's map; in a LinkedHashMap, removing first moves token to the end of
        // the query.
        if (parameter.containsKey("token")) {
            parameter.remove("token")
        }
        parameter["token"] = token

        val buffer = StringBuffer()
        var isParamFirst = true
        val iter = parameter.entries.iterator()
        while (iter.hasNext()) {
            val entry = iter.next()

            if (!isParamFirst) {
                buffer.append("&")
            }
            // Concatenation turns a null value into "null"; since token is always present, the
            // query is never empty.
            buffer.append(entry.key + "=" + entry.value)
            isParamFirst = false
        }
        baseUrl = "$baseUrl?$buffer"
        return baseUrl
    }

}
