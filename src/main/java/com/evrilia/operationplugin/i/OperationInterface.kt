/*
 * Receives error reports from page scripts through a JavaScript bridge, parses the JSON string
 * into an EventBean, logs it and pushes it to the event server.
 */
package com.evrilia.operationplugin.i

import android.util.Log
import android.webkit.JavascriptInterface

import com.evrilia.operationplugin.bean.EventBean
import com.evrilia.operationplugin.const_.OperationConst
import com.evrilia.operationplugin.net.NetUtils
import com.google.gson.Gson

class OperationInterface {

    /**
     * The annotation makes this callable from page scripts as android.errorCallback once a WebView
     * is bound by OperationManager.
     */
    @JavascriptInterface
    fun errorCallback(error:String){


        val gson = Gson()
        val bean = gson.fromJson(error, EventBean::class.java)
        Log.d(OperationConst.TAG,bean.toString())
        NetUtils.pushEvent(bean)

    }

}
