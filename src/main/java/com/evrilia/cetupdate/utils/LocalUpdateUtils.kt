/*
 * Checks for a newer build against a JSON file served from the address that IpAddressViewSpEngine
 * stores, and either reports the update or starts downloading it. Both entry points go through
 * getAppUpdateInfo, which fetches the file on a worker thread. handleResult then parses the file,
 * compares its versionCode with the installed one, and posts either a CETUpdateBean from
 * updateBeanToAppBean or null to the main looper. The raw response is cached in resultInfo, so
 * later calls skip the network.
 */
package com.evrilia.cetupdate.utils

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine
import com.evrilia.cetupdate.CETUpdateApplication
import com.evrilia.cetupdate.bean.CETUpdateBean
import com.evrilia.cetupdate.bean.UpdateBean
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

object LocalUpdateUtils {

    private var resultInfo = ""

    /**
     * A null result comes both from a missing address and from a failed fetch, so null alone does
     * not tell the caller which one happened.
     */
    fun checkUpdate(block: (CETUpdateBean?) -> Unit) {
        if (IpAddressViewSpEngine.getIpAndPort(CETUpdateApplication.application) == null) {
            block(null)
            return
        }
        getAppUpdateInfo(block) { block(null) }
    }

    /**
     * block gets (true, false) when no address is stored or no newer build exists, and (false,
     * true) when the file can't be fetched. Otherwise CommonDownloadListener takes over and
     * reports download failures itself.
     */
    fun startUpdate(activity: Activity, block: ((Boolean, Boolean) -> Unit)? = null) {
        if (IpAddressViewSpEngine.getIpAndPort(CETUpdateApplication.application) == null) {
            block?.invoke(true, false)
            return
        }
        getAppUpdateInfo({ appBean ->
            if (appBean == null) {
                block?.invoke(true, false)
                return@getAppUpdateInfo
            }
            BaseUpdateConfig.downLoadApk(appBean.downloadURL, CommonDownloadListener(appBean, activity, block))
        }) { block?.invoke(false, true) }
    }

    /** block gets the update, or null when the installed build is the latest; onError runs when the file can't be read. */
    private fun getAppUpdateInfo(block: (CETUpdateBean?) -> Unit, onError: () -> Unit) {
        // The update info is fetched only once and reused afterwards
        if (resultInfo.isNotEmpty()){
            handleResult(resultInfo, block)
            return
        }

        // Network I/O runs off the main thread, and every outcome reaches the callbacks through
        // the main looper.
        val thread = Thread {
            var urlConnection: HttpURLConnection? = null
            try {
                urlConnection = (URL(buildJsonUrl()).openConnection() as HttpURLConnection)
                urlConnection.requestMethod = "GET"
                urlConnection.connectTimeout = 8000
                urlConnection.readTimeout = 8000

                val stringBuilder = StringBuilder()

                // use closes the reader even when reading throws, and forEachLine drops line
                // breaks, which the JSON parse does not need.
                BufferedReader(InputStreamReader(urlConnection.inputStream)).use { reader ->
                    reader.forEachLine { line ->
                        stringBuilder.append(line)
                    }
                }
                val result = stringBuilder.toString()
                // Kept for reuse only once it reads as the update info
                handleResult(result, block)
                resultInfo = result
            } catch (e: Exception) {
                // A parse failure in handleResult also lands here, so resultInfo stays empty and
                // the next call fetches again.
                e.printStackTrace()
                Handler(Looper.getMainLooper()).post(onError)
            } finally {
                urlConnection?.disconnect()
            }
        }
        thread.start()
    }

    /**
     * Parsing and the installed-version lookup run on the caller's thread, which is the worker on
     * a fresh fetch and the calling thread on the cached path. Only the callback is posted to the
     * main looper, since CommonDownloadListener shows a dialog.
     */
    internal fun handleResult(result: String, block: (CETUpdateBean?) -> Unit) {
        val updateBean: UpdateBean = Gson().fromJson(result, UpdateBean::class.java)

        val packageInfo = CETUpdateApplication.application.applicationContext.packageManager.getPackageInfo(CETUpdateApplication.application.packageName, 0)
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode
        } else {
            @Suppress("deprecation")
            packageInfo.versionCode.toLong()
        }
        Handler(Looper.getMainLooper()).post {
            // For example, a file versionCode of 12 against an installed 11 yields a bean, while
            // 12 against 12 yields null.
            if (updateBean.versionCode > versionCode) {
                block(updateBeanToAppBean(updateBean))
            } else {
                block(null)
            }
        }
    }

    /**
     * This returns an empty string when no address is stored. Otherwise it joins the ip, a colon,
     * the port, "/downloads/" and apkName.
     */
    private fun buildDownloadUrl(updateBean: UpdateBean): String {
        return IpAddressViewSpEngine.getIpAndPort(CETUpdateApplication.application)?.run {
            val host = if (ip == null) {
                null
            } else {
                "$ip:"
            }
            return@run host + port + "/downloads/" + updateBean.apkName
        } ?: ""
    }

    internal fun buildJsonUrl(): String {
        return IpAddressViewSpEngine.getIpAndPort(CETUpdateApplication.application)?.run {
            val host = if (ip == null) {
                null
            } else {
                "$ip:"
            }
            return host + port + "/downloads/AppUpdate.json"
        } ?: ""
    }

    private fun getVersionCode(): Int {
        return try {
            val packageInfo = CETUpdateApplication.application.packageManager.getPackageInfo(CETUpdateApplication.application.packageName, 0)
            packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            0
        }
    }

    internal fun updateBeanToAppBean(updateBean: UpdateBean): CETUpdateBean {
        val appBean = CETUpdateBean()

        appBean.needForceUpdate = updateBean.forceUpdate
        // getVersionCode falls back to 0 when the package isn't found, which makes any positive
        // versionCode count as new.
        appBean.buildHaveNewVersion = updateBean.versionCode > getVersionCode()
        appBean.buildVersion = updateBean.versionCode.toString()
        appBean.downloadURL = buildDownloadUrl(updateBean)
        val sb = StringBuilder()
        // For example, release notes ["a", "b"] become "a\nb\n".
        for (note in updateBean.releaseNote) {
            sb.append(note)
            sb.append("\n")
        }
        appBean.buildUpdateDescription = sb.toString()
        return appBean
    }
}
