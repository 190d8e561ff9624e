/*
 * Fetches the server's platform record in a background coroutine and caches it in MKKV storage
 * under a key built from the saved IP, then answers queries from that cache. getPlatform only
 * reflects server data once initPlatform has finished successfully; before that, or after a failed
 * fetch, it returns a default-constructed PlatformVersionBean. isFusionPlatform compares the
 * cached platformFlag with FUSION.
 */
package com.evrilia.component.manager

import android.util.Log
import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine
import com.evrilia.component.ComponentApplication
import com.evrilia.component.bean.PlatformVersionBean
import com.evrilia.component.net.ComponentApiService
import com.evrilia.component.utils.MKKVInstance
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object PlatformManager {
    /**
     * Computed once when the object is first touched, so a later IP change does not move the key;
     * with no saved address it falls back to the bare prefix.
     */
    private var platformMKKVKey =
        "platform${IpAddressViewSpEngine.getIpAndPort(ComponentApplication.application)?.ip ?: ""}"
    const val FUSION = "fusion"

    /**
     * Without a saved address or with an empty ip or port nothing runs and complete is never
     * called; otherwise complete runs on the coroutine after success or failure.
     */
    fun initPlatform(reset: Boolean = false, complete: (() -> Unit)? = null) {
        IpAddressViewSpEngine.getIpAndPort(ComponentApplication.application)?.let {
            val ip = it.ip
            val port = it.port
            val isEmpty = ip.isNullOrEmpty() || port.isNullOrEmpty()
            if (!isEmpty) {
                GlobalScope.launch {
                    try {
                        // Removing first means a failed fetch leaves no cached entry, so
                        // getPlatform then returns the default bean.
                        if (reset) MKKVInstance.instance.remove(platformMKKVKey)
                        val baseResponseBean = ComponentApiService.iComponentApiRepository.getPlatformVersion()
                        // A non-zero code or null data is turned into an exception so it takes the
                        // same logging path, leaving any existing entry untouched.
                        if (baseResponseBean.code == 0 && baseResponseBean.data != null) {
                            MKKVInstance.instance.putParcelableInfo(platformMKKVKey, baseResponseBean.data!!)
                        } else {
                            throw RuntimeException("platformVersionBean is null")
                        }
                    } catch (e: Exception) {
                        Log.e("PlatformManager", e.message ?: "")
                    }finally {
                        complete?.run { this() }
                    }
                }
            }
        }
    }

    fun getPlatform(): PlatformVersionBean {
        return MKKVInstance.instance.getParcelableInfo(platformMKKVKey, PlatformVersionBean::class.java)
            ?: PlatformVersionBean()
    }

    /**
     * The JVM getter of an "is" property shares the name isFusionPlatform with the function below,
     * so it is renamed to avoid the clash.
     */
    @get:JvmName("getFusionPlatform")
    val isFusionPlatform: Boolean get() = isFusionPlatform()

    fun isFusionPlatform(): Boolean {
        return getPlatform().platformFlag == FUSION
    }
}
