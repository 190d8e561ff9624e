/*
 * Declares the Retrofit endpoints for the knowledge base: folder listing and per-folder file
 * listing. Each comes in two variants whose paths differ only by the fusion-gateway prefix. All
 * are suspend POST calls returning BaseResponseBean, and callers check its code and read its data
 * themselves.
 */
package com.evrilia.knowledge.net

import com.evrilia.bfm.bean.BaseResponseBean
import com.evrilia.knowledge.bean.FileBean
import com.evrilia.knowledge.bean.FolderBean
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Nothing here picks a variant; the view models call the Fusion method when
 * PlatformManager.isFusionPlatform is true and the plain one otherwise.
 */
interface IKnowledgeRepository {

    /**
     * 获取文件夹列表
     * @return BaseResponseBean<ArrayList<FolderBean>>
     */
    @POST("powercloud/v3/knowledge/query/authFolders")
    suspend fun authFolders(): BaseResponseBean<ArrayList<FolderBean>>

    /**
     * 获取文件夹列表(Fusion)
     * @return BaseResponseBean<ArrayList<FolderBean>>
     */
    @POST("fusion-gateway/powercloud/workorder/api/knowledge/query/authFolders")
    suspend fun authFoldersForFusion(): BaseResponseBean<ArrayList<FolderBean>>

    /**
     * 获取文件夹内文件列表
     * @return BaseResponseBean<ArrayList<FileBean>>
     */
    @POST("powercloud/v3/knowledge/query/files/{folderId}")
    suspend fun queryFiles(@Path("folderId") folderId: Long?): BaseResponseBean<ArrayList<FileBean>>

    /**
     * 获取文件夹内文件列表(Fusion)
     * @return BaseResponseBean<ArrayList<FileBean>>
     */
    @POST("fusion-gateway/powercloud/workorder/api/knowledge/query/files/{folderId}")
    suspend fun queryFilesForFusion(@Path("folderId") folderId: Long?): BaseResponseBean<ArrayList<FileBean>>

}
