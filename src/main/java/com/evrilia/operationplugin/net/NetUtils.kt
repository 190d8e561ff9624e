/*
 * Sends events to a fixed HTTP endpoint. pushEvent allows at most one event per second and skips
 * sending in debuggable builds. handleNetRequest then posts the Gson-serialised event, encrypted
 * by AESUtil, on a new thread. The optional callback receives the response body, or null on any
 * failure.
 */
package com.evrilia.operationplugin.net

import android.content.pm.ApplicationInfo
import android.util.Log

import com.evrilia.operationplugin.aes.AESUtil
import com.evrilia.operationplugin.bean.EventBean
import com.evrilia.operationplugin.const_.OperationConst
import com.evrilia.operationplugin.manager.OperationManager
import com.google.gson.Gson

import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

import org.json.JSONObject

object NetUtils {

    private const val SEND_EVENT_URL = "http://mobile.operation.example/publish/operation/api/sendEvent"

    /**
     * Time of the last accepted push in epoch millis; events that arrive within 1000 ms of it are
     * dropped, not queued.
     */
    private var lastPushTime: Long = 0L

    fun pushEvent(bean: EventBean, block: ((String?) -> Unit)? = null) {

        val currentTimeMillis = System.currentTimeMillis()

        // With lastPushTime 5000, a push at 5800 is dropped and a push at 6001 is accepted. The
        // time is updated even in debug builds, where nothing is sent.
        if ((currentTimeMillis - lastPushTime) > 1000L) {

            lastPushTime = currentTimeMillis

            if (!isApkInDebug()) {

                handleNetRequest(bean) {
                    block?.invoke(it)
                    Log.d(OperationConst.TAG, it ?: "")
                }

            }
        }
    }

    private fun handleNetRequest(bean: EventBean, block: (String?) -> Unit) {
        // Network I/O runs on a fresh thread so callers such as the crash handler or the
        // JavaScript bridge never block; the callback also runs on that thread.
        Thread {
            val url = URL(
                SEND_EVENT_URL
            )
            val con = url.openConnection() as HttpURLConnection

            try {
                con.apply {
                    requestMethod = "POST"
                    doOutput = true
                    connectTimeout = 10000
                    readTimeout = 10000
                    setRequestProperty("Content-Type", "application/json")
                    setRequestProperty("User-Agent", "Mozilla/5.0 ( compatible ) ")
                    setRequestProperty("Accept", "*/*")
                }

                val wr = OutputStreamWriter(con.outputStream, "UTF-8")

                val json = JSONObject()
                val beanJson = Gson().toJson(bean)

                // The request body becomes {"info": <encrypted event JSON>}.
                val info = AESUtil.encrypt(beanJson)

                json.put("info", info)
                wr.write(json.toString())
                wr.flush()

                val reader = BufferedReader(InputStreamReader(con.inputStream, "UTF-8"))
                val buffer = StringBuffer()
                var line: String? = null
                // Lines are rejoined with CRLF, so the callback text ends with a line break even
                // when the reply is a single line.
                while (reader.readLine().also { line = it } != null) {

                    buffer.append(line)
                    buffer.append("\r\n")
                }

                reader.close()

                block(buffer.toString())

            } catch (e: Exception) {

                e.printStackTrace()
                // Any failure, including an HTTP error status (getInputStream throws for codes 400
                // and above), reports null to the callback.
                block(null)
            } finally {
                con.disconnect()
            }

        }.start()
    }

    /**
     * Returns true when the debuggable flag is set, and also when the application can't be read,
     * for example before OperationManager.init.
     */
    fun isApkInDebug(): Boolean {
        return try {
            val info: ApplicationInfo = OperationManager.application.applicationInfo
            info.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        } catch (e: Exception) {
            true
        }
    }
}
