/*
 * Runs one blocking HTTP request on a new background thread per call. It hands the response text,
 * or null on any exception, to the callback on that same thread. Both timeouts are 6000 ms, and
 * the body is always written as UTF-8 JSON.
 */
package com.evrilia.bfm.net

import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

object HttpUtils {
    const val BASE_URL = "http://api.example"
    const val CONFIG_URL = BASE_URL + "/publish/operation/api/getOperationFeedbackConfig"

    const val POST_REQUEST = "POST"
    const val GET_REQUEST = "GET"

    fun handleNetRequest(requestUrl : String, requestMethod : String, body : String, block : (String?)-> Unit){
        Thread(Runnable {
            val connection = (URL(requestUrl).openConnection() as HttpURLConnection)
            try {
                connection.requestMethod = requestMethod
                connection.doOutput = true
                connection.connectTimeout = 6000
                connection.readTimeout = 6000
                connection.setRequestProperty("Content-Type", "application/json")
                // 得到输出流对象
                val out = OutputStreamWriter(connection.outputStream, "UTF-8")
                out.write(body)
                // flush输出流的缓冲
                out.flush()
                // Reading inputStream throws for error statuses such as 404 or 500, so those
                // requests end in block(null).
                val inputStream = connection.inputStream
                val bufferedReader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
                val stringBuffer = StringBuffer()
                var line: String?
                while (true) {
                    line = bufferedReader.readLine()
                    // Each line gets \r\n appended: a response "a\nb" becomes "a\r\nb\r\n", and an
                    // empty body gives an empty string.
                    line?.let { stringBuffer.append(it); stringBuffer.append("\r\n") } ?: break
                }
                bufferedReader.close()
                block(stringBuffer.toString())
            } catch (e: Exception) {
                e.printStackTrace()
                block(null)
            } finally {
                // Runs on both paths, after the callback has returned.
                connection.disconnect()
            }
        }).start()
    }
}
