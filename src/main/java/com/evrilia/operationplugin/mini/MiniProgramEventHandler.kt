/*
 * Handles events from mini-program instances and ignores calls without an id. An errorCallback
 * event carries JSON whose message field holds an EventBean as a JSON string, and that bean is
 * pushed to the event server.
 */
package com.evrilia.operationplugin.mini

import com.evrilia.operationplugin.bean.EventBean
import com.evrilia.operationplugin.const_.OperationConst
import com.evrilia.operationplugin.net.NetUtils
import com.google.gson.Gson

import org.json.JSONObject

object MiniProgramEventHandler {

    fun uniMPEventCallBack(mpId: String?, event: String?, data: Any?) {
        if (mpId.isNullOrEmpty()) return
        when (event) {
            OperationConst.WEB_CALLBACK_FUNCTION -> {
                // data is converted to a string, so it must render as JSON text; a missing message
                // key makes getString throw.
                val jsonObject = JSONObject(data.toString())
                val message = jsonObject.getString("message")
                val bean = Gson().fromJson(message, EventBean::class.java)
                NetUtils.pushEvent(bean)
            }
            else -> {
            }
        }
    }
}
