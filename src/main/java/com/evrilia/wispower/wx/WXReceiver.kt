/*
 * Answers an in-app broadcast by opening the named uni mini program. The broadcast must carry its
 * name as wx_name. The launch data holds the server address, login token and current project id.
 */
package com.evrilia.wispower.wx

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine
import com.evrilia.component.ComponentApplication
import com.evrilia.component.manager.ProjectManager
import com.evrilia.component.utils.MKKVInstance

import org.json.JSONObject

internal class WXReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val wxName = intent?.getStringExtra("wx_name")
        // A missing or empty name, or a null context, drops the broadcast silently.
        if (wxName.isNullOrEmpty() || context == null) {
            return
        }
        val ipAndPort =
            IpAddressViewSpEngine.getIpAndPort(ComponentApplication.application)
        val baseUrl = ipAndPort?.let { "${it.ip}:${it.port}" } ?: ""
        val token = MKKVInstance.instance.getSpString("sp_key_token")
        val projectInfo = ProjectManager.projectInfo

        val dataJson = JSONObject()
        dataJson.put("baseUrl", baseUrl)
        dataJson.put("token", token)
        dataJson.put("projectId", projectInfo.id)

        WXUtils.startWx(context, wxName, dataJson)
    }

}
