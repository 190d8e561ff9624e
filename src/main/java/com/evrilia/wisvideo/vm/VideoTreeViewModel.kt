/*
 * Loads the current project's node tree into treeList LiveData, which starts as an empty list so
 * observers never see null at first. queryTreeInfo roots the request at the project id, picks the
 * fusion or standard endpoint by platform, and posts the result; a non-zero code throws instead.
 */
package com.evrilia.wisvideo.vm

import androidx.lifecycle.MutableLiveData

import com.evrilia.bfm.net.RequestControllerNotThroughException
import com.evrilia.component.manager.PlatformManager
import com.evrilia.component.manager.ProjectManager
import com.evrilia.component.vm.BaseWisViewModel
import com.evrilia.wisvideo.bean.VideoTreeBean
import com.evrilia.wisvideo.bean.VideoTreeRequestBean
import com.evrilia.wisvideo.net.VideoApiService

class VideoTreeViewModel : BaseWisViewModel() {
    val treeList = MutableLiveData<ArrayList<VideoTreeBean>>()
    init {
        treeList.value = arrayListOf()
    }
    fun queryTreeInfo(){
        wisLaunch {
            val postBean = VideoTreeRequestBean()
            postBean.rootId = ProjectManager.getProjectInfo().id
            val baseBean = if (!PlatformManager.isFusionPlatform()){
                VideoApiService.iVideoApiRepository.getNodeTree(postBean)
            }else{
                VideoApiService.iVideoApiRepository.getNodeTreeForFusion(postBean)
            }
            if (baseBean.code == 0){
                // postValue works from any thread, and null data is posted as an empty list so the
                // value stays non-null.
                treeList.postValue(baseBean.data ?: arrayListOf())
            }else{
                throw RequestControllerNotThroughException(baseBean.code ?: -1, baseBean.msg ?: "")
            }
        }
    }

}
