/*
 * Sends one HTTP request per call on a new background thread and passes the response text, or null
 * on failure, to a callback. The constants hold the check endpoint, the request method names, the
 * environment codes and the success code. The callback runs on the worker thread, so callers must
 * move to the main thread themselves before touching UI.
 */
package com.evrilia.cetminiprogram.net

import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

object HttpUtils {

    const val BASE_URL = "https://mobile-s1.example"
    const val CHECK_URL = "/publish/mp/api/mobile/check"
        const val POST_REQUEST = "POST"
        const val GET_REQUEST = "GET"

    const val TEST_ENV = 0

    const val SUCCESS_CODE = 0

    const val RELEASE_ENV = 1


    /**
     *  web请求操作            Method方法，url
     */
        fun handleNetRequest(
            requestUrl: String,
            requestMethod: String,
            body: String,
            block: (data: String?) -> Unit
        ) {
            // Each call starts its own raw Thread, and block is invoked from that thread, never
            // from the caller's.
            Thread {
                val url = URL(requestUrl)
                val connection = url.openConnection() as HttpURLConnection
                try {
                    connection.requestMethod = requestMethod
                    connection.doOutput = true
                    // Connecting and reading each time out after 5 seconds. A timeout throws into
                    // the catch, so block receives null.
                    connection.connectTimeout = 5000
                    connection.readTimeout = 5000
                    connection.setRequestProperty("Content-Type", "application/json")
                    // The body is always written as UTF-8 JSON, whatever requestMethod is.
                    val outputStream = connection.outputStream
                    val out = OutputStreamWriter(outputStream, "UTF-8")
                    out.write(body)
                    out.flush()
                    // HttpURLConnection throws when the input stream is read for a status of 400
                    // or above, so error responses also reach block as null.
                    val inputStream = connection.inputStream
                    val inBuff = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
                    var line: String?
                    val result = StringBuffer()
                    while (inBuff.readLine().also { line = it } != null) {
                        // Every line gets "\r\n" appended, so even a one-line reply such as
                        // {"code":0} arrives as {"code":0} followed by a line break.
                        result.append(line).append("\r\n")
                    }
                    inBuff.close()
                    block(result.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                    block(null)
                } finally {
                    // The connection is released whether the request succeeded or failed.
                    connection.disconnect()
                }
            }.start()
        }
}
