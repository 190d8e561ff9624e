/*
 * Builds the event record that NetUtils sends, filling every field at construction from the host
 * application's label and version, the stored IP and port, and a device description. Callers then
 * overwrite eventType and message before sending. OperationManager.application must already be
 * set, since the init block reads it.
 */
package com.evrilia.operationplugin.bean

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import android.util.Log

import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine
import com.evrilia.operationplugin.const_.OperationConst
import com.evrilia.operationplugin.manager.OperationManager
import com.evrilia.operationplugin.net.NetStateUtils
import com.hjq.permissions.XXPermissions

class EventBean {

    lateinit var name: String
    lateinit var address: String
    var platform = 0
    var version: String? = null
    lateinit var moduleName: String
    lateinit var moduleVersion: String
    var eventType = 0
    lateinit var message: String
    lateinit var extraInfo: String

    init {
        name =
            OperationManager.application.packageManager.getApplicationLabel(OperationManager.application.applicationInfo).toString()
        address = getOperationAddress()
        platform = OperationConst.DEVICE_ANDROID_TYPE
        version =
            OperationManager.application.packageManager.getPackageInfo(OperationManager.application.packageName,
                0).versionName
        moduleName = "原生模块"
        moduleVersion = ""
        eventType = OperationConst.OPERATION_ORIGIN_TYPE
        message = ""
        extraInfo = tryGetExtraInfo()
    }

    override fun toString(): String {
        return "EventBean(name=$name, address='$address', platform=$platform, version='$version', moduleName='$moduleName', moduleVersion='$moduleVersion', eventType=$eventType, message='$message', extraInfo='$extraInfo')"
    }

    @SuppressLint("HardwareIds")
    private fun getAndroidId(): String? =
        Settings.System.getString(OperationManager.application.contentResolver,
            Settings.Secure.ANDROID_ID)

    private fun getOperationAddress() =
        IpAddressViewSpEngine.getIpAndPort(OperationManager.application)?.let { "${it.ip ?: "--"}:${it.port ?: "--"}"
        } ?: "--"

    /**
     * Lists the model, OS release and device id, one per line, and adds the network type only when
     * READ_PHONE_STATE is granted. If that lookup throws, the error is logged and the line is left
     * out, so construction still succeeds.
     */
    private fun tryGetExtraInfo(): String {
        val s=StringBuilder()
            .append("设备型号：${Build.MODEL} \n")
            .append(" 系统版本：${Build.VERSION.RELEASE} \n")
            .append(" 设备id：${getAndroidId()} \n")
            .append(" ")
        if (XXPermissions.isGranted(OperationManager.application, "android.permission.READ_PHONE_STATE")) {
            try {
                s.append("网络状态：${NetStateUtils.getInstance().getNetType(OperationManager.application)}")
            }catch (e:Exception){
                Log.e("EventBean", e.message?:"error")
            }
        }
        return s.toString()
    }

}
