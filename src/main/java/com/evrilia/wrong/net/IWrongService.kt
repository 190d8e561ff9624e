/*
 * Declares the Retrofit API for the defect module: device node trees for a project, one device's
 * details, a defect list query and defect upload. Each operation comes in two forms, a plain
 * powercloud/v3 path and a ForFusion variant under the fusion-gateway prefix. Both forms take the
 * same parameters and return the same BaseResponseBean payload, so a caller picks one per backend.
 * All calls are suspend functions and must run in a coroutine.
 */
package com.evrilia.wrong.net

import com.evrilia.bfm.bean.BaseResponseBean
import com.evrilia.wrong.bean.WrongDetailResponse
import com.evrilia.wrong.bean.WrongListRequest
import com.evrilia.wrong.bean.WrongListResponse
import com.evrilia.wrong.bean.WrongTreeResponse
import com.evrilia.wrong.bean.WrongUploadRequest
import java.util.ArrayList
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit builds the implementation at runtime through WrongRepository. Retrofit leaves a null
 * projectId out of the query string, so a tree call with no projectId is sent without that
 * parameter. The list and upload calls send their request objects as the converter-encoded body.
 */
interface IWrongService {

    /**
     * 获取树节点
     * @param projectId 工程id
     */
    @GET("powercloud/v3/nodeTree/device/project/all")
    suspend fun queryTree(@Query("projectId") projectId: String? = null): BaseResponseBean<ArrayList<WrongTreeResponse>>

    /**
     * 获取树节点
     * @param projectId 工程id
     */
    @GET("fusion-gateway/powercloud/workorder/api/order/common/nodeTree/project/all")
    suspend fun queryTreeForFusion(@Query("projectId") projectId: String? = null): BaseResponseBean<ArrayList<WrongTreeResponse>>

    /**
     * 查询设备详情
     * @param deviceLabel 设备标签
     * @param deviceId 设备id
     */
    @GET("powercloud/v3/device/{deviceLabel}/details")
    suspend fun queryDetail(@Path("deviceLabel") deviceLabel: String? = "", @Query("deviceId") deviceId: String? = ""): BaseResponseBean<WrongDetailResponse>

    /**
     * 查询设备详情
     * @param deviceLabel 设备标签
     * @param deviceId 设备id
     */
    @GET("fusion-gateway/powercloud/app/api/node/{deviceLabel}/details")
    suspend fun queryDetailForFusion(
        @Path("deviceLabel") deviceLabel: String? = "",
        @Query("deviceId") deviceId: String? = ""
    ): BaseResponseBean<WrongDetailResponse>

    /**
     * 获取缺陷列表
     * @param request 接口参数
     */
    @POST("powercloud/v3/defect/query")
    suspend fun queryList(@Body request: WrongListRequest): BaseResponseBean<ArrayList<WrongListResponse>>

    /**
     * 获取缺陷列表
     * @param request 接口参数
     */
    @POST("fusion-gateway/powercloud/workorder/api/defect/query")
    suspend fun queryListForFusion(@Body request: WrongListRequest): BaseResponseBean<ArrayList<WrongListResponse>>

    /**
     * 上传缺陷
     * @param request 缺陷信息
     * */
    @POST("powercloud/v3/defect/saveDefectEvent")
    suspend fun uploadWrong(@Body request: WrongUploadRequest): BaseResponseBean<Any>

    /**
     * 上传缺陷
     * @param request 缺陷信息
     * */
    @POST("fusion-gateway/powercloud/workorder/api/defect/saveDefectEvent")
    suspend fun uploadWrongForFusion(@Body request: WrongUploadRequest): BaseResponseBean<Any>
}
