/*
 * Loads the folders the user may access, calling the Fusion or plain endpoint by platform. A null
 * code or any code but 0 throws RequestControllerNotThroughException, using -1 when the code is
 * null. Successful non-null data replaces the contents of foldersList in place, and the same list
 * is posted again.
 */
package com.evrilia.knowledge.vm

import androidx.lifecycle.MutableLiveData
import com.evrilia.bfm.bean.BaseResponseBean
import com.evrilia.bfm.net.RequestControllerNotThroughException
import com.evrilia.component.manager.PlatformManager
import com.evrilia.component.vm.BaseWisViewModel
import com.evrilia.knowledge.bean.FolderBean
import com.evrilia.knowledge.net.KnowledgeApiService

class KnowledgeViewModel : BaseWisViewModel(){

    val foldersList = MutableLiveData<ArrayList<FolderBean>>()

    init {
        // Starts empty so each query can clear and refill this same instance.
        foldersList.value = arrayListOf()
    }

    /**
     * 查询文件夹数据
     */
    fun queryKnowledgeFloList() {
        wisLaunch {
            val data = if (PlatformManager.isFusionPlatform()) {
                KnowledgeApiService.getIKnowledgeApiRepository().authFoldersForFusion()
            } else {
                KnowledgeApiService.getIKnowledgeApiRepository().authFolders()
            }.also { baseResponseBean: BaseResponseBean<ArrayList<FolderBean>> ->
                if (baseResponseBean.code != null && baseResponseBean.code == 0) {
                } else {
                    //接口非通过异常
                    throw RequestControllerNotThroughException(
                        baseResponseBean.code ?: -1,
                        baseResponseBean.msg ?: ""
                    )
                }
            }.data

            // Null data from a successful response keeps the previously shown folders.
            if (data != null) {
                val originList = foldersList.value
                originList?.clear()
                originList?.addAll(data)
                // Posting the same object re-notifies observers even though only its contents
                // changed.
                foldersList.postValue(originList)
            }
        }
    }


}
