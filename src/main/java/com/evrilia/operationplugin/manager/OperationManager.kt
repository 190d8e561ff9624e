/*
 * Singleton entry point for the plugin. init must be called first with the Application: it stores
 * the application for the debug check and installs crash reporting and the broadcast registration.
 * Web views are then bound so page scripts can report errors through the android bridge object.
 * tryGetPermission asks for phone-state access and shows a toast when access is refused or only
 * partly granted.
 */
package com.evrilia.operationplugin.manager

import android.app.Activity
import android.app.Application
import android.webkit.WebView
import android.widget.Toast

import com.evrilia.operationplugin.boardcast.OperationBoardCast
import com.evrilia.operationplugin.handler.CrashHandler
import com.evrilia.operationplugin.i.OperationInterface
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions

object OperationManager {

    /**
     * Set by init; reading it earlier throws, and isApkInDebug treats that as a debug build, so no
     * event is sent.
     */
    lateinit var application: Application

    fun init(application: Application){

        this.application = application

        // CrashHandler captures the default handler present when it is constructed, so any other
        // crash handler must be installed before this call if it should still receive crashes.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler())

        OperationBoardCast.registerBoardCast()
    }


    /**
     * 绑定 WebView
     */
    fun bindWebView(webView: WebView){
        // Exposes errorCallback to page scripts under the global name android.
        webView.addJavascriptInterface(OperationInterface(),"android")
    }

    /**
     * 绑定X5内核 WebView
     */
    fun bindX5WebView(webView: com.tencent.smtt.sdk.WebView){
        webView.addJavascriptInterface(OperationInterface(),"android")
    }


    fun tryGetPermission(activity: Activity) {
        XXPermissions.with(activity)
            .permission(Permission.READ_PHONE_STATE)
            .request(object : OnPermissionCallback {

                override fun onGranted(
                    permissions: MutableList<String>,
                    all: Boolean
                ) {
                    // all is false when only some of the requested permissions were granted.
                    if (!all) {
                        Toast.makeText(activity , "请允许所需权限，以便于App正常使用", Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onDenied(
                    permissions: MutableList<String>,
                    never: Boolean
                ) {
                    Toast.makeText(activity , "请允许所需权限，以便于App正常使用", Toast.LENGTH_SHORT).show()

                }

            })

    }
}
