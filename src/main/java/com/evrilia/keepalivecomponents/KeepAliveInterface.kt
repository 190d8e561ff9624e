/*
 * Collects the keep-alive entry points: registering a synced system account, asking the user to
 * exempt the app from battery optimization, and starting or stopping KeepAliveService in the
 * foreground. initAccount must run before anything uses AccountHelper, because it stores the
 * Application in the shared application field. AccountHelper.init reads that field to derive the
 * account type and authority. The account and background methods return this so calls can be
 * chained. The service methods pass the service type to KeepAliveService as an intent extra.
 */
package com.evrilia.keepalivecomponents

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.content.ContextCompat
import com.evrilia.keepalivecomponents.account.helper.AccountHelper
import com.evrilia.keepalivecomponents.autoservice.AutoForegroundServiceLifeCycle
import com.evrilia.keepalivecomponents.backgroundsetting.activity.CETBackgroundSettingActivity
import com.evrilia.keepalivecomponents.backgroundsetting.dialog.BackgroundSettingDialog
import com.evrilia.keepalivecomponents.service.foreground.KeepAliveService

/**
 * 保活方案接口
 */
object KeepAliveInterface {

    /**
     * Set only by initAccount; reading it before that throws UninitializedPropertyAccessException.
     */
    internal lateinit var application: Application

    /**
     * 利用Account机制保活
     * 通过系统的AccountManager添加账户，并通过ContentResolver的三个方法开启自动同步
     * @param application 当前App的类实例
     * @return 当前类本身
     */
    fun initAccount(application: Application) : KeepAliveInterface {
        this.application = application
        // Must come first so the account is added and synced under the package-derived type and
        // authority rather than the defaults.
        AccountHelper.init()
        AccountHelper.addAccount(application)
        AccountHelper.autoSyncAccount()
        return this
    }

    /**
     * 若不在电池优化白名单中，则弹窗引导用户设置后台运行
     * @param activity 当前activity实例
     * @return 当前类本身
     */
    fun requestBackgroundPermission(activity : Activity) : KeepAliveInterface {
        val context = activity.applicationContext
        if (!CETBackgroundSettingActivity.inBatteryWhiteOrder(context)) {
            // The dialog gets the Activity itself because it needs a window, while the whitelist
            // check only needs the application context.
            BackgroundSettingDialog(activity).show()
        }
        return this
    }

    /**
     * 启动一个前台服务
     * 可以传进相应的服务type，也可以不传
     * 不传时，在>=api29时默认为8，否则为-1
     */
    fun startForegroundService(activity : Activity, serviceType : Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION else -1) {
        val intent = Intent(activity, KeepAliveService::class.java)
        intent.putExtra(KeepAliveService.SERVICE_TYPE, serviceType)
        // From API 26 ContextCompat calls startForegroundService, and below that startService; the
        // service must then call startForeground promptly.
        ContextCompat.startForegroundService(activity, intent)
    }

    /**
     * 关闭这个前台服务
     */
    fun stopForegroundService(activity: Activity) {
        val intent = Intent(activity, KeepAliveService::class.java)
        activity.stopService(intent)
    }

    /**
     * 注册Activity生命周期回调，由其自动处理前台服务
     */
    private fun registerAutoForegroundServiceLifeCycle(application : Application, serviceType: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION else -1) {
        // Passes the service type to AutoForegroundServiceLifeCycle, which then receives the
        // callbacks of every Activity in the application.
        application.registerActivityLifecycleCallbacks(AutoForegroundServiceLifeCycle(serviceType))
    }

}
