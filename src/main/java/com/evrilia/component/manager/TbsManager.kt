/*
 * Initialises the X5 web engine through QbSdk and, once its core is ready, clears web data and
 * preloads the server page. isTbsInit becomes true either when that preload finishes or at once
 * when no address is saved, so it signals that the startup sequence is over rather than that the
 * page loaded.
 */
package com.evrilia.component.manager

import android.content.Context
import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine
import com.evrilia.component.utils.X5WebView
import com.tencent.smtt.sdk.QbSdk

object TbsManager {

    var isTbsInit = false

    fun init(appContext: Context) {
        //x5内核初始化接口
        val map = mapOf(
            "use_speedy_classloader" to true,
            "use_dexloader_service" to true
        )
        // Settings are passed before initX5Environment so they are in place when the environment
        // starts.
        QbSdk.initTbsSettings(map)
        QbSdk.initX5Environment(
            appContext, object : QbSdk.PreInitCallback {
                override fun onCoreInitFinished() {
                    // Clears history, cache and form data through a temporary view (destroyed
                    // afterwards), then starts the preload.
                    clearInfo(appContext)
                    tryPreLoadUrl(appContext)
                }

                /**
                 * 内核初始化完成，可能为X5内核，也可能为系统内核
                 *
                 * @param isX5     是否使用X5内核
                 */
                override fun onViewInitFinished(isX5: Boolean) {

                }
            })
    }

    fun clearInfo(context: Context) {
        // A throwaway view is created only to reach the clear methods and is destroyed right
        // after.
        val webView = X5WebView(context, null)
        webView.clearHistory()
        webView.clearCache(true)
        webView.clearFormData()
        webView.destroy()
    }

    fun tryPreLoadUrl(context: Context) {
        // This view is not destroyed here; its finish callback is what sets isTbsInit.
        val webView = X5WebView(context, null)
        webView.setFinishBlock {
            isTbsInit = true
        }
        val address: IpAddressViewSpEngine.IpBean? = IpAddressViewSpEngine.getIpAndPort(context)
        val ip = address?.ip
        val port = address?.port
        // With nothing to preload, the flag is set immediately so code waiting on it is not left
        // waiting.
        if (ip.isNullOrBlank() || port.isNullOrBlank()) {
            isTbsInit = true
        } else {
            // No scheme is added, so whatever is saved as ip forms the start of the URL as is.
            webView.loadUrl("$ip:$port/#/")
        }
    }
}
