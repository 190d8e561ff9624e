/*
 * Holds the main screen's tenant project list and registers the push id with the server.
 * tenantList starts as an empty list. getTenantProList either appends to it or, on refresh, clears
 * and refills it. Observers receive the same ArrayList instance each time it is posted.
 * registerPush chooses the fusion or standard endpoint and ignores the response.
 */
package com.evrilia.home.vm

import androidx.lifecycle.MutableLiveData
import com.evrilia.bfm.net.BFMStepCatch
import com.evrilia.bfm.net.RequestControllerNotThroughException
import com.evrilia.component.manager.PlatformManager
import com.evrilia.component.utils.MKKVInstance
import com.evrilia.component.vm.TrackUploadViewModel
import com.evrilia.home.bean.RegisterBean
import com.evrilia.home.bean.TenantBean
import com.evrilia.home.bean.TenantRequest
import com.evrilia.home.net.HomeApiService

class MainViewModel : TrackUploadViewModel() {

    val tenantList = MutableLiveData<ArrayList<TenantBean>>()

    init {
        tenantList.value = ArrayList()
    }

    /**
     * 向服务端注册Push
     */
    fun registerPush(regId: String?) {
        val registerBean = RegisterBean()
        // A null regId is sent as an empty string. The user id comes from persisted storage under
        // "sp_user_id_key" and is read when registerPush is called, not when the request runs.
        registerBean.regId = regId ?: ""
        registerBean.userId= MKKVInstance.getInstance().getSpString("sp_user_id_key")
        wisLaunch(api = {
            if (PlatformManager.isFusionPlatform()) {
                // 融合平台注册Push
                HomeApiService.iAppApiRepository.registerPushForFusion(registerBean)
            } else {
                HomeApiService.iAppApiRepository.registerPush(registerBean)
            }
        })
    }

    /**
     * 获取所有租户项目
     */
    fun getTenantProList(isFresh: Boolean, stepCatch: BFMStepCatch) {
        val request = TenantRequest().apply {
            if (isFresh) {
                this.pageNum = 1
            } else {
                this.pageNum = (tenantList.value?.size ?: 1) + 1
            }
        }
        wisLaunch(stepCatch, api = {
            val tenantProBean = HomeApiService.iAppApiRepository.getTenantProList()
            if (tenantProBean.code != 0) {
                // A null or non-zero code throws before tenantList is touched, so a failed refresh
                // keeps the projects already shown.
                throw RequestControllerNotThroughException(
                    tenantProBean.code ?: -1,
                    tenantProBean.msg ?: ""
                )
            }
            tenantProBean.data?.run {
                val value = tenantList.value
                // The list is cleared only on refresh, so loading more keeps the earlier items.
                // postValue, unlike setValue, may be called off the main thread.
                if (isFresh && value != null) {
                    value.clear()
                }
                value?.addAll(this)
                tenantList.postValue(value)
            }
        })
    }

}
