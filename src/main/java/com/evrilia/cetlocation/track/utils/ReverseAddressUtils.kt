/*
 * Reverse-geocodes a coordinate through the Tianditu geocoder HTTP API. getAddressInfo builds the
 * query URL, and handleNetRequest fetches it on a new background thread. The parsed AddressResult,
 * or null on failure, is handed to the callback on that same worker thread, so callers must switch
 * to the main thread before touching views.
 */
package com.evrilia.cetlocation.track.utils

import com.google.gson.Gson
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

object ReverseAddressUtils {

    /**
     * 获取逆地址的详细信息
     * @param position 需要获取位置信息的相关坐标
     */
    fun getAddressInfo(
        position: AddressPosition,
        key: String = "YOUR_TIANDITU_KEY",
        block: (result: AddressResult?) -> Unit
    ) {
        // A null lon or lat is concatenated as the text null into the query.
        handleNetRequest(
            "http://api.tianditu.gov.cn/geocoder?postStr={'lon':" + position.lon + ",'lat':" + position.lat + ",'ver':1}&type=geocode&tk=${key}"
        ) {
            // A null or empty body from the request gives the callback null.
            if (it.isNullOrEmpty()) {
                block(null)
            } else {
                // Only the parse is guarded, so the callback runs once whatever it does.
                val addressResponse = try {
                    Gson().fromJson(it, AddressResponse::class.java)
                } catch (e: Exception) {
                    null
                }
                block(
                    if (addressResponse?.status == 0) {
                        addressResponse.result
                    } else {
                        null
                    }
                )
            }
        }
    }

    /**
     * Returns at once; back runs later on the worker thread with the body, or with null if
     * anything inside the try throws.
     */
    private fun handleNetRequest(requestUrl: String, back: (String?) -> Unit) {
        Thread {
            val url = URL(requestUrl)
            val urlConnection = url.openConnection() as HttpURLConnection
            val response = try {
                urlConnection.requestMethod = "POST"
                urlConnection.connectTimeout = 5000
                urlConnection.readTimeout = 5000
                urlConnection.setRequestProperty("Content-Type", "application/json")
                val inputStream = urlConnection.inputStream
                val bufferedReader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
                val buffer = StringBuffer()
                var line: String? = null
                // Each line gets CRLF appended, so the body ends in a trailing line break, which
                // Gson skips as whitespace.
                while (bufferedReader.readLine().also { line = it } != null) {
                    buffer.append(line)
                    buffer.append("\r\n")
                }
                bufferedReader.close()
                buffer.toString()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } finally {
                // Disconnects before back is called, whether the read succeeded or not.
                urlConnection.disconnect()
            }
            back(response)
        }.start()
    }
}
