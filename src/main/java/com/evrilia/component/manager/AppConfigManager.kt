/*
 * Fetches the app configuration in the background and keeps it in a process-wide singleton.
 * initAppConfig returns at once without a saved ip and port. Otherwise it launches a coroutine
 * that picks one of three request paths by platform and version, stores the result through
 * setAppConfig, logs any failure and runs the optional callback on the main thread.
 */
package com.evrilia.component.manager

import android.text.TextUtils
import android.util.Log
import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine
import com.evrilia.component.ComponentApplication
import com.evrilia.component.bean.AppConfigBean
import com.evrilia.component.net.ComponentApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AppConfigManager {
  var appConfigBean: AppConfigBean? = null

  fun setAppConfig(appConfigBean: AppConfigBean?) {
    this.appConfigBean = appConfigBean
  }

  val appConfig get() = appConfigBean

  fun initAppConfig(complete: (() -> Unit)? = null) {
    val ipAddrBean = IpAddressViewSpEngine.getIpAndPort(ComponentApplication.application)

    // With no saved server address, nothing is requested and complete is never called.
    if (ipAddrBean == null || ipAddrBean.ip.isNullOrEmpty() || ipAddrBean.port.isNullOrEmpty()) {
      return
    }

    GlobalScope.launch {
      try {
        if (!PlatformManager.isFusionPlatform()) {
          val response = ComponentApiService.iComponentApiRepository.getAppConfig()
          // Off the fusion platform, only a zero code with non-null data counts as success;
          // anything else is thrown so the catch logs it.
          if (response.code == 0 && response.data != null) {
            val appConfigInfo = response.data
            setAppConfig(appConfigInfo)
          } else {
            throw RuntimeException("appConfig is null")
          }
        } else {
          var appConfigInfo: AppConfigBean? = null
          if (VersionManager.isOverVersion("2.1.0")) {
            //获取用户的角色信息
            ComponentApplication.getUser()?.roles?.get(0)?.id?.let {
              val roleInfoResponse = ComponentApiService.iComponentApiRepository.getRoleInfoForFusion(it)
              val roleInfo = roleInfoResponse.data
              roleInfo?.let {
                val appConfig = ComponentApiService.iComponentApiRepository.getHomePageRealPathListForFusion()
                val listData = appConfig.data
                listData?.let { t ->
                  if (t.isNotEmpty()) {
                    // Takes the first entry that matches the role. With an empty appHomePage, that
                    // is the entry whose path is pages/home/home; otherwise it is the entry whose
                    // packageId equals appHomePage.
                    appConfigInfo = t.firstOrNull { appInfo ->
                      val appHomePage = roleInfo.appHomePage
                      (appHomePage.isNullOrEmpty() && TextUtils.equals("pages/home/home", appInfo.path)) || (!appHomePage.isNullOrEmpty() && TextUtils.equals(appInfo.packageId, appHomePage))
                    }
                  }
                }
              }
            }

            // A missing user, role, list or match leaves null here, and a fresh AppConfigBean
            // stands in so the checks below decide.
            if (appConfigInfo == null) {
              appConfigInfo = AppConfigBean()
            }
          } else {
            val response = ComponentApiService.iComponentApiRepository.getAppConfigForFusion()
            appConfigInfo = response.data
          }

          // Config is stored only when homePage or path is non-empty; otherwise the throw sends it
          // to the log.
          if (appConfigInfo != null && !appConfigInfo!!.homePage.isNullOrEmpty()) {
            setAppConfig(appConfigInfo!!)
          } else if (appConfigInfo != null && !appConfigInfo!!.path.isNullOrEmpty()) {
            setAppConfig(appConfigInfo!!)
          } else {
            throw IllegalArgumentException("appConfig is null")
          }
        }
      } catch (e: Exception) {
        Log.e("AppConfigManager", e.message ?: "")
      } finally {
        // Runs after success or a logged failure, so complete fires once per launched fetch,
        // always on the main thread.
        withContext(Dispatchers.Main) {
          complete?.invoke()
        }
      }
    }
  }
}
