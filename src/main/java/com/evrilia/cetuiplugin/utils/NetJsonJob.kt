package com.evrilia.cetuiplugin.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.net.HttpURLConnection
import java.net.URL
import java.util.LinkedList
import kotlin.concurrent.thread

/** A GET of JSON from one address. */
class NetJsonJob(val context: Context, val baseUrl: String) {

    /** The body when the address answers 200, else null. */
    fun fetch(): String? = try {
        val connection = URL(baseUrl).openConnection() as HttpURLConnection
        connection.connectTimeout = 5000
        connection.readTimeout = 5000
        try {
            if (connection.responseCode == HttpURLConnection.HTTP_OK) connection.inputStream.bufferedReader().readText() else null
        } finally {
            connection.disconnect()
        }
    } catch (e: Exception) {
        null
    }

    companion object {
        /**
         * Tries the jobs in order off the main thread; the first that answers delivers its body.
         * The block runs on the main thread, with (false, "") when none answered.
         */
        fun queueJobStart(jobs: LinkedList<NetJsonJob>, block: (connected: Boolean, result: String) -> Unit) {
            thread {
                val result = jobs.firstNotNullOfOrNull { it.fetch() }
                Handler(Looper.getMainLooper()).post { block(result != null, result ?: "") }
            }
        }
    }
}
