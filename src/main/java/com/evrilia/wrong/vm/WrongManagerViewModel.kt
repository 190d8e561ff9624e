package com.evrilia.wrong.vm

import androidx.lifecycle.MutableLiveData

import com.evrilia.bfm.net.RequestControllerNotThroughException
import com.evrilia.component.manager.PlatformManager
import com.evrilia.component.manager.ProjectManager
import com.evrilia.component.vm.BaseWisViewModel
import com.evrilia.wrong.bean.WrongListRequest
import com.evrilia.wrong.bean.WrongListResponse
import com.evrilia.wrong.bean.WrongObject.ALL_TYPE
import com.evrilia.wrong.net.WrongRepository

/**
 * 缺陷管理
 */
class WrongManagerViewModel: BaseWisViewModel() {

    val wrongListInfo = MutableLiveData<ArrayList<WrongListResponse>>()

    init {
        // Starting with an empty list keeps value non-null.
        wrongListInfo.value = arrayListOf()
    }

    /**
     * 获取缺陷列表
     */
    fun queryListInfo(startTime: Long, endTime: Long, type: String, isFresh: Boolean, description: String?) {
        val req = WrongListRequest().apply {
            this.endTime = endTime
            this.startTime = startTime
            if (type != ALL_TYPE) {
                // Type "0" adds no status filter; a non-numeric type filters on status 0.
                defectEventStatus = arrayListOf(type.toIntOrNull() ?: 0)
            }
            if (!description.isNullOrEmpty()) {
                this.description = description
            }
            // pageNum is the 1-based row to start at: a refresh asks for row 1, and with 20 items
            // loaded a load-more asks for row 21.
            pageParams.pageNum = if (isFresh) 1 else (wrongListInfo.value?.size ?: 0) + 1
            modelId = ProjectManager.getProjectInfo().id
        }
        // A failed query hides the dialog too, so the refresh and load-more spinners stop.
        wisLaunch(bfmStepCatch().onFailure { hideDialog() }) {
            val response = if (!PlatformManager.isFusionPlatform()) {
                WrongRepository.service().queryList(req)
            } else {
                WrongRepository.service().queryListForFusion(req)
            }
            if (response.code != 0) {
                // On a non-zero code the list is left unchanged.
                throw RequestControllerNotThroughException(response.code ?: -1, response.msg ?: "")
            } else {
                val wList = wrongListInfo.value
                // A refresh clears the loaded items before appending; otherwise the new page is
                // added after them.
                if (isFresh && wList != null) {
                    wList.clear()
                }
                wList?.addAll(response.data ?: arrayListOf())
                wrongListInfo.postValue(wList)
                hideDialog()
            }
        }
    }
}
