/*
 * Loads the home screen's app menu and the fusion platform's menu permissions, and passes the
 * returned data to the HomeFunctionManager singleton. Each method runs its request inside
 * wisLaunch with the caller's BFMStepCatch. Each keys the request on the current user's first
 * role. Any non-zero response code throws RequestControllerNotThroughException, so nothing is
 * stored. getAppMenu picks one of three endpoints by platform type and version, while getAppAuth
 * always calls getMenuAuthForFusionFromMobileMag and adds the saved tenant id.
 */
package com.evrilia.home.vm

import com.evrilia.bfm.net.BFMStepCatch
import com.evrilia.bfm.net.RequestControllerNotThroughException
import com.evrilia.component.ComponentApplication
import com.evrilia.component.manager.PlatformManager
import com.evrilia.component.manager.VersionManager
import com.evrilia.component.utils.MKKVInstance
import com.evrilia.component.vm.BaseWisViewModel
import com.evrilia.home.bean.AppMenuRequest
import com.evrilia.home.net.HomeApiService
import com.evrilia.home.utils.HomeFunctionManager

class FunctionViewModel : BaseWisViewModel() {

    /**
     * 获取所有可用的APP菜单
     */
    fun getAppMenu(stepCatch: BFMStepCatch) {
        wisLaunch(stepCatch, api = {
            val user = ComponentApplication.getUser()
            val roleId = user?.roles?.getOrNull(0)?.id
            val appMenuBean = if (!PlatformManager.isFusionPlatform()) {
                HomeApiService.iAppApiRepository.getAppMenu(roleId)
            } else {
              // 融合平台
                val params = AppMenuRequest().apply { ownerId=roleId }
                // When isOverVersion("2.1.0") is false, the older fusion endpoint is used. When it
                // is true, the newer endpoint is used with showEmptyGroup turned off, and that
                // flag is set only on this branch.
                if (!VersionManager.isOverVersion("2.1.0")){
                   // 未超过 2.1.0 版本的APP
                    HomeApiService.iAppApiRepository.getAppMenuForFusion(params)
                } else {
                    // 超过 2.1.0 版本的APP，使用新版本的获取菜单接口
                    HomeApiService.iAppApiRepository.getAppMenuForFusionFromMobileMag(params.apply { showEmptyGroup=false })
                }
            }

            if (appMenuBean.code != 0) {
                // A null code also fails, since null != 0, and throws with code -1 and an empty
                // message before the menu reaches HomeFunctionManager.
                throw RequestControllerNotThroughException(
                    appMenuBean.code ?: -1,
                    appMenuBean.msg ?: ""
                )
            }

            appMenuBean.data?.run {
                HomeFunctionManager.getInstance().setFunctionInfo(this)
            }
        })
    }

    /**
     * 获取融合平台的菜单权限
     */
    fun getAppAuth(stepCatch: BFMStepCatch) {
        val user = ComponentApplication.getUser()

        // User and role are read when getAppAuth is called, not when the request runs; getAppMenu
        // reads them inside its lambda instead.
        val roleId = user?.roles?.getOrNull(0)?.id
        wisLaunch(stepCatch, api = {
            val params = AppMenuRequest().apply {
                ownerId = roleId
                // The tenant id is read from persisted storage under "tenant_pro_id" each time the
                // request runs.
                tenantId = MKKVInstance.getInstance().getSpString("tenant_pro_id")
            }
            val appMenuBean = HomeApiService.iAppApiRepository.getMenuAuthForFusionFromMobileMag(params)

            if (appMenuBean.code != 0) {
                throw RequestControllerNotThroughException(
                    appMenuBean.code ?: -1,
                    appMenuBean.msg ?: ""
                )
            }

            appMenuBean.data?.run {
                HomeFunctionManager.getInstance().setMenuAuthList(this)
            }
        })
    }
}
