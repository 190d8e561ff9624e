package com.evrilia.operationplugin.net

import android.content.Context
import android.net.ConnectivityManager

/**
 * The network the device is on, as ConnectivityManager names it ("WIFI", "MOBILE", ...), or
 * "NONE" when it is offline.
 */
class NetStateUtils private constructor() {

    companion object {
        private val instance = NetStateUtils()

        fun getInstance() = instance
    }

    @Suppress("DEPRECATION")
    fun getNetType(context: Context): String {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        return if (info == null || !info.isConnected) "NONE" else info.typeName
    }
}
