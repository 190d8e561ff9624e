/*
 * Backs the file list of one folder and downloads single files. queryDetail needs folderBean set
 * first. It rejects any response whose code is not 0, refills the shared detailList in place, and
 * marks each entry downloaded when its local copy exists. downloadFile picks one of three
 * endpoints and writes the body under the knowledge directory.
 */
package com.evrilia.knowledge.vm

import androidx.lifecycle.MutableLiveData
import com.evrilia.bfm.bean.BaseResponseBean
import com.evrilia.bfm.net.BFMStepCatch
import com.evrilia.bfm.net.RequestControllerNotThroughException
import com.evrilia.component.manager.PlatformManager
import com.evrilia.component.manager.VersionManager
import com.evrilia.component.net.ComponentApiService
import com.evrilia.component.utils.FileStoreUtil
import com.evrilia.component.vm.BaseWisViewModel
import com.evrilia.knowledge.bean.FileBean
import com.evrilia.knowledge.bean.FolderBean
import com.evrilia.knowledge.manager.CacheManager
import com.evrilia.knowledge.net.KnowledgeApiService
import okhttp3.ResponseBody

class KnowledgeDetailViewModel : BaseWisViewModel() {

    val detailList = MutableLiveData<ArrayList<FileBean>>()

    /**
     * Set by the caller before queryDetail; its id goes into the request path.
     */
    var folderBean = FolderBean()

    init {
        // Starts empty so queryDetail can clear and refill this same instance instead of replacing
        // it.
        detailList.value = arrayListOf()
    }

    /**
     * 查询知识库资料
     */
    fun queryDetail() {
        wisLaunch {
            // A null code or any code but 0 throws RequestControllerNotThroughException, with -1
            // when the code is null. This ends the block before the list is touched.
            val data = if (PlatformManager.isFusionPlatform()) {
                KnowledgeApiService.getIKnowledgeApiRepository().queryFilesForFusion(folderBean.id)
            } else {
                KnowledgeApiService.getIKnowledgeApiRepository().queryFiles(folderBean.id)
            }.also { baseResponseBean: BaseResponseBean<ArrayList<FileBean>> ->
                if (baseResponseBean.code != null && baseResponseBean.code == 0) {
                } else {
                    //接口非通过异常
                    throw RequestControllerNotThroughException(
                        baseResponseBean.code ?: -1,
                        baseResponseBean.msg ?: ""
                    )
                }
            }.data

            // A successful response with null data leaves the current list unchanged.
            if (data != null) {
                val originList = detailList.value
                originList?.clear()
                originList?.addAll(data)
                // Download flags are set before posting, so observers never receive the list
                // without them.
                handleFileList(originList)
                // The same list object is posted again, so observers are notified even though only
                // its contents changed.
                detailList.postValue(originList)
            }
        }
    }

    /**
     * 处理文件列表数据
     */
    private fun handleFileList(fileList: ArrayList<FileBean>?) {
        // 处理文件列表
        fileList?.forEach {
            // True only for a non-empty storagePath whose file at CacheManager.getFullPath exists;
            // it is recomputed on every query.
            it.isDownload = CacheManager.judgeFileIsExist(it.storagePath)
        }
    }

    /**
     * 下载文件
     * @param fileName String?
     * @param stepCatch BFMStepCatch
     */
    fun downloadFile(fileName: String?, stepCatch: BFMStepCatch) {
        // A null or empty name shows a toast and starts no request.
        if (fileName.isNullOrEmpty()) {
            postToast("文件路径为空，请重新配置")
            return
        }
        wisLaunch(stepCatch) {
            // Writes the response body into KNOWLEDGE_PATH as fileName. An empty returned path is
            // raised as a 500 RequestControllerNotThroughException.
            val consumer: (ResponseBody) -> Unit = { info ->
                val fullPath = FileStoreUtil.createFile(
                    info,
                    FileStoreUtil.KNOWLEDGE_PATH,
                    fileName
                )
                if (fullPath.isEmpty()) {
                    throw RequestControllerNotThroughException(500, "文件创建失败")
                }
            }

            // Fusion platforms always use getFileForFusion. Otherwise
            // VersionManager.isOverVersion("3.6.0") selects getFileInfoNew, and getFile is used
            // when it is false.
            if (PlatformManager.isFusionPlatform()) {
                val file = ComponentApiService.getIComponentApiRepository()
                    .getFileForFusion(fileName)
                consumer.invoke(file)
            } else {
                if (VersionManager.isOverVersion("3.6.0")) {
                    //3.6.0及以上版本
                    val file = ComponentApiService.getIComponentApiRepository()
                        .getFileInfoNew(fileName)
                    consumer.invoke(file)
                } else {
                    //3.6.0之前的版本
                    val file = ComponentApiService.getIComponentApiRepository()
                        .getFile(fileName)
                    consumer.invoke(file)
                }
            }
        }
    }

}
