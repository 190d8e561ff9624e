/*
 * Drives a fault-report upload screen: it loads a node tree for the current project, fetches
 * details for a chosen device, and submits a report with optional photos. Each network call runs
 * inside wisLaunch, picks a fusion or standard endpoint through PlatformManager, and turns a
 * nonzero response code into RequestControllerNotThroughException. queryTree fills treeList, and
 * uploadInfo later searches that same list for the chosen node's ancestors, so the tree must be
 * loaded before an upload can fill its location fields. Photos are uploaded first, and the paths
 * they return are joined with semicolons into the request's extend field.
 */
package com.evrilia.wrong.vm

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.MutableLiveData

import com.evrilia.bfm.net.RequestControllerNotThroughException
import com.evrilia.component.manager.PlatformManager
import com.evrilia.component.manager.ProjectManager
import com.evrilia.component.manager.VersionManager
import com.evrilia.component.net.ComponentApiService
import com.evrilia.component.vm.BaseWisViewModel
import com.evrilia.wrong.bean.WrongDetailResponse
import com.evrilia.wrong.bean.WrongTreeResponse
import com.evrilia.wrong.bean.WrongUploadRequest
import com.evrilia.wrong.net.WrongRepository

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class WrongUploadViewModel : BaseWisViewModel() {
    /**
     * Holds the tree from queryTree after pareList has set text and dir on every node.
     */
    val treeList: MutableLiveData<ArrayList<WrongTreeResponse>> = MutableLiveData()
    val detailBean: MutableLiveData<WrongDetailResponse> = MutableLiveData()

    init {
        // Assigned through value rather than postValue, so this requires construction on the main
        // thread, and observers see an empty list at once.
        treeList.value = ArrayList()
    }

    fun queryTree() {
        // Read before launching, so the project id is fixed when the call is made.
        val projectInfo = ProjectManager.getProjectInfo()
        wisLaunch {
            val response = if (PlatformManager.isFusionPlatform()) {
                WrongRepository.service().queryTreeForFusion(projectInfo.id)
            } else {
                WrongRepository.service().queryTree(projectInfo.id)
            }
            // A null code also fails, since null is not 0, and the exception then carries -1.
            if (response.code != 0) {
                throw RequestControllerNotThroughException(response.code ?: -1, response.msg ?: "")
            }
            // A null data leaves treeList unchanged; pareList runs before postValue so observers
            // get already-labelled nodes.
            response.data?.let {
                pareList(it)
                treeList.postValue(it)
            }
        }
    }

    /**
     * 递归设置节点的显示文本和是否为目录
     */
    private fun pareList(list: ArrayList<WrongTreeResponse>?) {
        list ?: return
        // A node gets dir true only when it has at least one child, and a null name gives empty
        // text; recursion goes as deep as the tree.
        list.forEach {
            it.text = it.name ?: ""
            it.dir = !it.children.isNullOrEmpty()
            if (it.children.isNullOrEmpty().not()) {
                pareList(it.children)
            }
        }
    }


    fun queryTime(deviceLabel: String?, deviceId: String?) {
        wisLaunch {
            val response = if (PlatformManager.isFusionPlatform()) {
                WrongRepository.service().queryDetailForFusion(deviceLabel, deviceId)
            } else {
                WrongRepository.service().queryDetail(deviceLabel, deviceId)
            }
            if (response.code != 0) {
                throw RequestControllerNotThroughException(response.code ?: -1, response.msg ?: "")
            }
            // Null data is posted as is, so observers of detailBean must handle null.
            detailBean.postValue(response.data)
        }
    }

    fun uploadInfo(
        imgList: List<String>,
        chooseBean: WrongTreeResponse?, commissionDate: String?, eventTime: String?, lastOverhaulDate: String?,
        lastPretestDate: String?, description: String?,
        successBlock: () -> Unit
    ) {
        // After the launch ends, the local image files are deleted in a later main-thread turn.
        val stepCatch = defaultStepCatch().onFinal {
            hideDialog()
            //结束后删除本地图片文件
            Handler(Looper.getMainLooper()).post {
                imgList.forEach {
                    val file = File(it)
                    if (file.exists()) {
                        file.delete()
                    }
                }
            }
        }.onFailure {
            hideDialog()
        }
        wisLaunch(stepCatch) {
            var path: String? = null
            // Uploads happen only when the first path is non-empty, and only a trailing empty
            // entry is dropped: ["a.jpg", ""] uploads a.jpg alone.
            if (imgList.isNotEmpty() && imgList[0].isNotEmpty()) {
                val list = ArrayList<String>()
                list.addAll(imgList)
                if (list.last().isEmpty()) {
                    list.removeLast()
                }
                // Fusion platforms, or versions past the one checked by VersionManager, upload one
                // image per request; other versions send all images in one multipart request.
                if (PlatformManager.isFusionPlatform() || VersionManager.isOverVersion("3.6.0")) {
                    //一张一张上传
                    val builder = StringBuilder()
                    // Paths are joined in order: with responses "p1" then "p2", path becomes
                    // "p1;p2". A failing image throws, which ends the loop, and no report is sent.
                    list.forEach {
                        val response = if (PlatformManager.isFusionPlatform()) {
                            ComponentApiService.iComponentApiRepository.uploadImgNewForFusion(file = getSingleImgFromBean(it))
                        } else {
                            ComponentApiService.iComponentApiRepository.uploadImgNew(file = getSingleImgFromBean(it))
                        }
                        if (response.code != 0) {
                            throw RequestControllerNotThroughException(response.code ?: -1, response.msg ?: "")
                        } else {
                            val pathNew = response.data
                            if (builder.isNotEmpty()) {
                                builder.append(";")
                            }
                            builder.append(pathNew)
                            if (builder.isNotEmpty()) {
                                path = builder.toString()
                            }
                        }
                    }
                } else {
                    val response = ComponentApiService.iComponentApiRepository.uploadImg(files = getImgFromBean(list))
                    if (response.code != 0) {
                        throw RequestControllerNotThroughException(response.code ?: -1, response.msg ?: "")
                    } else {
                        // Null data leaves path null, so the report is sent without extend.
                        response.data?.let {
                            val builder = StringBuilder()
                            it.forEach { pathNew ->
                                if (builder.isNotEmpty()) {
                                    builder.append(";")
                                }
                                builder.append(pathNew)
                            }
                            if (builder.isNotEmpty()) {
                                path = builder.toString()
                            }
                        }
                    }
                }
            }
            // answerList receives the chosen node first, then its ancestors from innermost
            // outward, leaving out any level 2 ancestor.
            val answerList = ArrayList<WrongTreeResponse>()
            getTreeList(treeList.value, chooseBean, answerList)
            val request = WrongUploadRequest()
            request.commissionDate = commissionDate
            request.eventTime = eventTime
            request.lastOverhaulDate = lastOverhaulDate
            request.lastPretestDate = lastPretestDate
            request.description = description
            request.extend = path

            // For each of the project, room and device slots, the last matching entry wins: for a
            // device under a room under a project, [device, room, project] fills all three slots.
            answerList.forEach {
                if (it.modelLabel == "project") {
                    request.projectLabel = it.modelLabel
                    request.projectId = it.id
                } else if (it.modelLabel == "room") {
                    request.roomLabel = it.modelLabel
                    request.roomId = it.id
                } else {
                    request.deviceLabel = it.modelLabel
                    request.deviceId = it.id
                }
            }
            val response = if( PlatformManager.isFusionPlatform()){
                WrongRepository.service().uploadWrongForFusion(request)
            } else {
                WrongRepository.service().uploadWrong(request)
            }

            // Success posts a toast and then runs successBlock inside the coroutine.
            if (response.code != 0) {
                throw RequestControllerNotThroughException(response.code ?: -1, response.msg ?: "")
            } else {
                if (response.code != 0) {
                    postToast(response.msg ?: "上传失败")
                } else {
                    postToast("上传成功")
                    successBlock()
                }
            }
        }
    }


    /**
     * 查找选中节点，并把它和它的上级节点（level 2 除外）加入 answerList
     */
    private fun getTreeList(list: ArrayList<WrongTreeResponse>?, bean: WrongTreeResponse?, answerList: ArrayList<WrongTreeResponse>): Boolean {
        // Depth-first search matching on tree_id, stopping at the first match; a null bean matches
        // a node whose tree_id is null.
        list?.let {
            it.forEach { innerBean ->
                if (innerBean.tree_id == bean?.tree_id) {
                    answerList.add(innerBean)
                    return true
                }
                // A true result from a child subtree means this node is an ancestor of the match,
                // so it is recorded after the deeper nodes and true is passed upward.
                if (innerBean.children.isNullOrEmpty().not() && getTreeList(innerBean.children, bean, answerList)) {
                    if (innerBean.level != 2) {
                        answerList.add(innerBean)
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * 单张上传
     */
    private fun getSingleImgFromBean(imgPath: String): MultipartBody.Part {
        val file = File(imgPath)
        // The file goes as a multipart/form-data body under part name "file".
        val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        return MultipartBody.Part
            .createFormData("file", file.name, requestFile)
    }

    /**
     *多张上传
     */
    private fun getImgFromBean(imgList: List<String>): MutableList<MultipartBody.Part> {
        // Builds one part per non-empty path, each under part name "files", in list order.
        val result: MutableList<MultipartBody.Part> = java.util.ArrayList()
        imgList.forEach {
            if (it.isNotEmpty()) {
                val file = File(it)
                val requestFile: RequestBody =
                    RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
                result.add(MultipartBody.Part.createFormData("files", file.name, requestFile))
            }
        }
        return result
    }
}
