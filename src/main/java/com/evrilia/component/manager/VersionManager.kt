/*
 * Fetches the server's version string in a background coroutine, caches it in MKKV under an
 * IP-derived key, and compares it against dotted version thresholds. isOverVersion reads the cache
 * on every call, so before a fetch succeeds it compares against whatever is already stored. The
 * constants at the end are thresholds in the format isOverVersion parses.
 */
package com.evrilia.component.manager

import android.util.Log
import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine
import com.evrilia.component.ComponentApplication
import com.evrilia.component.net.ComponentApiService
import com.evrilia.component.utils.MKKVInstance
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object VersionManager {
    /**
     * Fixed once at object initialisation from the IP saved at that moment.
     */
    private var versionMKKVKey =
        "version${IpAddressViewSpEngine.getIpAndPort(ComponentApplication.application)?.ip ?: ""}"

    fun initVersion() {
        tryGetVersion()
    }

    fun setVersion(version: String?) {
        // A null version is ignored and the previously stored value is kept.
        version ?: return
        MKKVInstance.instance.putString(versionMKKVKey, version)
    }

    private fun getVersion(): String {
        return MKKVInstance.instance.getSpString(versionMKKVKey)
    }

    /**
     * 判断当前版本是否大于等于目标版本
     */
    fun isOverVersion(compareVersion: String): Boolean {
        // Segments are compared numerically; a non-numeric or missing segment counts as 0.
        val serviceVersion = getVersion().split(".")
        val version = compareVersion.split(".")
        var maxSize = serviceVersion.size
        if (version.size > maxSize) maxSize = version.size
        // Padding with "0" makes "4.4" compare equal to "4.4.0".
        var serviceVersionList: List<String> = supplementZeroToList(maxSize, serviceVersion)
        var compareVersionList: List<String> = supplementZeroToList(maxSize, version)
        if (serviceVersionList.size < maxSize) for (i in (1..maxSize - serviceVersionList.size)) serviceVersionList =
            serviceVersionList.plus("0")
        if (compareVersionList.size < maxSize) for (i in (1..maxSize - compareVersionList.size)) compareVersionList =
            compareVersionList.plus("0")
       // Segments are walked from the left and the first difference decides. Server "4.4.1"
       // against "4.4.0": 4=4, 4=4, then 0 < 1, so true. Server "3.6" against "3.10.0": padded to
       // "3.6.0", 10 > 6, so false.
       serviceVersionList.forEachIndexed { index, segment ->
            val current = (compareVersionList[index].toIntOrNull() ?: 0)
            val server =  (segment.toIntOrNull() ?: 0)
            if (current > server) return false
            else if (current < server) return true
        }
        // All segments equal, so the server version meets the target.
        return true
    }

    /**
     * Works on a copy, so the caller's list is not modified; a list already at maxSize comes back
     * unchanged.
     */
    private fun supplementZeroToList(maxSize: Int, list: List<String>): MutableList<String> {
        val versionList = mutableListOf<String>()
        versionList.addAll(list)
        if (versionList.size < maxSize) for (i in (1..maxSize - versionList.size)) versionList.add("0")
        return versionList
    }

    /**
     * Skipped silently without a usable address; on failure the error is logged and the cached
     * version stays as it was.
     */
    private fun tryGetVersion() {
        IpAddressViewSpEngine.getIpAndPort(ComponentApplication.application)?.let {
            val ip = it.ip
            val port = it.port
            val isEmpty = ip.isNullOrEmpty() || port.isNullOrEmpty()
            if (!isEmpty) {
               GlobalScope.launch {
                    try {
                        val baseResponseBean =
                            ComponentApiService.iComponentApiRepository.getServiceVersion()
                        // An empty version string is treated as a failure, like a non-zero code.
                        if (baseResponseBean.code == 0 && !baseResponseBean.data.isNullOrEmpty()) {
                            setVersion(baseResponseBean.data)
                        } else {
                            throw RuntimeException("version is null")
                        }
                    } catch (e: Exception) {
                        Log.e("VersionManager", e.message ?: "")
                    }
                }
            }
        }
    }

    const val VERSION_TRACK = "3.3.10"
    const val VERSION_FILE = "3.6.0"
    const val VERSION_SERVICE_DEVICE_SEARCH = "4.4.0"
    const val VERSION_SERVICE_VIDEO = "4.4.1"
    const val VERSION_SERVICE_MENU_FROM_MOBILE_MAG = "2.1.0"
}
