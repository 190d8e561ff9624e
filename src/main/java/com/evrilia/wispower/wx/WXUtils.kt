/*
 * Sets up the DCloud uni mini program SDK and launches mini programs. initWx must run first: it
 * initializes the SDK and registers WXReceiver for wx_action, whose broadcasts call startWx.
 */
package com.evrilia.wispower.wx

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

import io.dcloud.feature.sdk.DCSDKInitConfig
import io.dcloud.feature.sdk.DCUniMPSDK
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration

import org.json.JSONObject

object WXUtils {

    fun initWx(application: Application) {
        val config = DCSDKInitConfig.Builder()
            .setCapsule(true) //是否显示胶囊
            .setEnableBackground(false) //是否开启后台运行
            .build()
        DCUniMPSDK.getInstance().initialize(application, config)
        register(application)
    }

    private fun register(application: Application) {
        val filter = IntentFilter()
        filter.addAction("wx_action")
        // RECEIVER_NOT_EXPORTED keeps this receiver from getting broadcasts sent by other apps.
        application.registerReceiver(
            WXReceiver(),
            filter,
            Context.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * The same JSON goes in both extraData and arguments. Any launch exception is printed and
     * swallowed, so a failed open does not crash the calling receiver.
     */
    fun startWx(context: Context, name: String, arguments: JSONObject) {
        try {
            val uniMPOpenConfiguration = UniMPOpenConfiguration()
            uniMPOpenConfiguration.extraData = arguments
            uniMPOpenConfiguration.arguments = arguments
            //appid 为小程序的appid
            DCUniMPSDK.getInstance().openUniMP(context, name, uniMPOpenConfiguration);
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
