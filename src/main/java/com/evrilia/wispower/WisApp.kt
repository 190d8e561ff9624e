/*
 * Sets up the app's libraries once per launch, but only in the app's main process, which is found
 * by matching this process id in the running process list and comparing its name with the package
 * name. The key-value store starts first because the privacy-consent check reads from it. SDKs
 * that need consent start through a companion function, which a static flag limits to one run per
 * process. Other steps set global defaults such as theme colors, the refresh header and footer,
 * and day-only night mode.
 */
package com.evrilia.wispower

import android.app.ActivityManager
import android.app.Application
import android.os.Build
import android.os.Process
import android.os.StrictMode
import androidx.appcompat.app.AppCompatDelegate
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import com.evrilia.bfm.utils.NetHandleUtils
import com.evrilia.cetanalytics.analytics.CETAnalytics
import com.evrilia.cetminiprogram.MiniProgramUtils
import com.evrilia.cetuiplugin.utils.ImageGalleryUtils
import com.evrilia.cetuiplugin.utils.UIPluginOptions
import com.evrilia.cetupdate.CETUpdateApplication
import com.evrilia.cetupdate.utils.UpdateUtils
import com.evrilia.component.ComponentApplication
import com.evrilia.component.manager.TbsManager
import com.evrilia.component.utils.DebugUtils
import com.evrilia.component.utils.MKKVInstance
import com.evrilia.installparam.InstallParamPlugin
import com.evrilia.keepalivecomponents.KeepAliveInterface
import com.evrilia.operationplugin.manager.OperationManager
import com.evrilia.wispower.activity.LoginActivity
import com.evrilia.wispower.activity.SplashActivity
import com.evrilia.wispower.wx.WXUtils
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class WisApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // Any other process of the app skips all setup, so secondary processes start nothing here.
        if (isMainProcess()) {
            // Must run before initSdkAfterAccept, which reads the consent flag from this store.
            MKKVInstance.getInstance().init(this)
            ComponentApplication.init(this, LoginActivity::class.java, SplashActivity::class.java)
            UIPluginOptions.setThemeColor(R.color.theme_color)
            UIPluginOptions.setThemeColorTwo(com.evrilia.component.R.color.theme_color_secondary)
            // Does nothing until the stored consent flag is true; it can be called again later
            // through the companion object.
            initSdkAfterAccept(this)
            WXUtils.initWx(this)
            initFresh()
            initStrictMode()
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            ImageGalleryUtils.initDefaultImageLoader(9)
            MiniProgramUtils.getInstance().initMiniProgram(this)
            initUpdate()
            OperationManager.init(this)
            NetHandleUtils.init(this)
        }
    }

    private fun initUpdate() {
        CETUpdateApplication.init(this)
        UpdateUtils.init("YOUR_UPDATE_APP_KEY", "YOUR_UPDATE_APP_SECRET")
    }

    /**
     * 判断当前是否位于主进程
     */
    private fun isMainProcess(): Boolean {
        return if (applicationContext.packageName == getCurrentProcessName()) {
            true
        } else {
            false
        }
    }

    private fun getCurrentProcessName(): String {
        val pid = Process.myPid()
        val activityManager = applicationContext.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        var processName: String = ""
        // The last matching entry wins, and with no match the empty default is returned, which
        // does not equal the package name.
        for (appProcess in activityManager.runningAppProcesses) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName
            }
        }
        return processName
    }

    /**
     * 下拉刷新控件的全局默认样式
     */
    private fun initFresh() {
        // These creators are registered globally, so refresh layouts made later get this header
        // and footer by default.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            layout.setPrimaryColorsId(R.color.white, R.color.theme_color)//全局设置主题颜色
            return@setDefaultRefreshHeaderCreator ClassicsHeader(context)//指定为经典Header
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            ClassicsFooter(context).setDrawableSize(20f).setAccentColor(context.getColor(R.color.theme_color))
        }
    }

    private fun initStrictMode() {
        val vmPolicyBuilder: StrictMode.VmPolicy.Builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(vmPolicyBuilder.build())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            vmPolicyBuilder.detectFileUriExposure()
        }
    }

    companion object {
        /**
         * Process-wide static, so the SDKs below start at most once even if initSdkAfterAccept is
         * called repeatedly.
         */
        private var isSDKInit = false

        fun initSdkAfterAccept(application: Application) {
            // Consent reads as false when it was never saved, and the flag is set before any SDK
            // call, so a repeat call returns early.
            if (MKKVInstance.getInstance().getBoolean("is_accept_privacy", false) && !isSDKInit) {
                isSDKInit = true
                JPushInterface.init(application)
                CETAnalytics.init(application)
                JCollectionAuth.setAuth(application.applicationContext, true)
                // Push debug logging follows whether the installed APK is a debug build.
                if (DebugUtils.isApkInDebug(application)) {
                    JPushInterface.setDebugMode(true)
                } else {
                    JPushInterface.setDebugMode(false)
                }

                InstallParamPlugin.init(application, "YOUR_INSTALL_PARAM_APP_KEY")
                TbsManager.init(application)
                KeepAliveInterface.initAccount(application)
            }
        }
    }
}
