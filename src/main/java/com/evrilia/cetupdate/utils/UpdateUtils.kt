/*
 * Asks the Pgyer check API whether a newer build than the installed version name exists, and
 * either reports it or starts downloading it through CommonDownloadListener. init must supply the
 * API and app keys first, and CETUpdateApplication must already be initialised. Unlike
 * LocalUpdateUtils, nothing is cached, so each call makes a new POST on its own thread. Results
 * and failures are posted to the main looper.
 */
package com.evrilia.cetupdate.utils

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.evrilia.cetupdate.CETUpdateApplication
import com.evrilia.cetupdate.bean.CETUpdateBean
import com.evrilia.cetupdate.bean.PgyResponseBean
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

object UpdateUtils {

    internal lateinit var apiKey: String
    internal lateinit var appKey: String

    fun init(apiKey: String, appKey: String) {
        this.apiKey = apiKey
        this.appKey = appKey
    }

    /**
     * Both a request failure and "no newer build" reach block as null.
     */
    fun checkUpdate(block: (CETUpdateBean?) -> Unit) {
        getAppUpdateInfo({ appBean ->
            block(appBean)
        }) { block(null) }
    }

    /**
     * block gets (true, false) when there is no newer build, and (false, true) when the check
     * fails or the response code is not 0.
     */
    fun startUpdate(activity: Activity, block:((Boolean, Boolean)->Unit)?=null) {
        getAppUpdateInfo({ appBean ->
            if (appBean == null) {
                block?.invoke(true, false)
                return@getAppUpdateInfo
            }
            BaseUpdateConfig.downLoadApk(appBean.downloadURL, CommonDownloadListener(appBean, activity, block))
        }) { block?.invoke(false, true) }
    }

    /** block gets the update, or null when the installed build is the latest; onError runs when the check fails. */
    private fun getAppUpdateInfo(block: (CETUpdateBean?) -> Unit, onError: () -> Unit) {
        val thread = Thread {
            val url = URL("https://www.pgyer.com/apiv2/app/check")
            val urlConnection = (url.openConnection() as HttpURLConnection)
            try {
                urlConnection.requestMethod = "POST"
                urlConnection.doOutput = true
                urlConnection.connectTimeout = 10000
                urlConnection.readTimeout = 10000
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")

                // The form body holds three key=value fields joined by &, with the version name
                // sent as buildVersion.
                val body = ("_api_key=" + apiKey + "&appKey=" + appKey
                        + "&buildVersion=" + CETUpdateApplication.getVersionName())

                OutputStreamWriter(urlConnection.outputStream, "UTF-8").apply {
                    write(body)
                    flush()
                }

                val reader = BufferedReader(InputStreamReader(urlConnection.inputStream, "UTF-8"))
                val responseText = StringBuffer()
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    // Each line gets a CRLF added, which the JSON parse ignores as whitespace.
                    responseText.append(line).append("\r\n")
                }
                reader.close()

                val pgyResponseBean = Gson().fromJson(responseText.toString(), PgyResponseBean::class.java)

                if (pgyResponseBean.code == 0) {
                    // takeIf makes appBean null when data is absent or reports no new version, so
                    // both cases look the same to block.
                    val appBean = pgyResponseBean.data?.takeIf { it.buildHaveNewVersion }

                    // The callback runs on the main thread because startUpdate builds a dialog
                    // inside it.
                    Handler(Looper.getMainLooper()).post {
                        block(appBean)
                    }
                } else {
                    Handler(Looper.getMainLooper()).post(onError)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Handler(Looper.getMainLooper()).post(onError)
            } finally {
                // The connection is released on success, on a non-zero code and on an exception
                // alike.
                urlConnection.disconnect()
            }
        }
        thread.start()
    }
}
