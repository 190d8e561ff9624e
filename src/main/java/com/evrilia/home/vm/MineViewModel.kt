/*
 * Fetches the user's permissions through the home API repository and publishes in permissionsBean
 * whether the user holds any of four work-order commit permissions. getPermissions runs the
 * request inside wisLaunch with the caller's step catch. It throws on a non-zero response code,
 * and only after that check does it hand the data to getUserPermissions.
 */
package com.evrilia.home.vm

import androidx.lifecycle.MutableLiveData
import com.evrilia.bfm.net.BFMStepCatch
import com.evrilia.bfm.net.RequestControllerNotThroughException
import com.evrilia.component.bean.PermissionsBean
import com.evrilia.component.vm.TrackUploadViewModel
import com.evrilia.home.net.HomeApiService

class MineViewModel : TrackUploadViewModel() {

    /**
     * Holds true when at least one commit permission is granted; it is set with postValue, so
     * observers receive it on the main thread.
     */
    val permissionsBean = MutableLiveData<Boolean>()

    fun getPermissions(stepCatch: BFMStepCatch) {
        wisLaunch(stepCatch) {
            val permissions = HomeApiService.iAppApiRepository.getPermissions()
            // A null code does not match 0, so it also throws, with -1 reported as the code.
            when (permissions.code) {
                0 -> {}
                else -> {
                    throw RequestControllerNotThroughException(
                        permissions.code ?: -1,
                        permissions.msg ?: ""
                    )
                }
            }
            // Nothing is posted when data is null, so observers keep their previous value.
            permissions.data?.let {
                permissionsBean.postValue(getUserPermissions(it))
            }
        }
    }

    /**
     * Returns true at the first auth whose name is in the list; a null bean, null auths or an
     * empty list all give false. Example: names ["x", "order_patrolworkorder_commit"] return true
     * at the second entry.
     */
    private fun getUserPermissions(permissionsBean: PermissionsBean?): Boolean {
        permissionsBean?.auths?.let {
            if (it.isNotEmpty()) {
                val list = listOf(
                    "order_maintenanceworkorder_commit",
                    "order_patrolworkorder_commit",
                    "order_pretestworkorder_commit",
                    "order_repairworkorder_commit"
                )
                it.forEach { authListBean ->
                    if (list.contains(authListBean.name)) {
                        return true
                    }
                }
            }
        }
        return false
    }
}
