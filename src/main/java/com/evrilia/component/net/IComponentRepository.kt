/*
 * Declares the suspend Retrofit endpoints for system info, app and map configuration, file
 * transfer, push unregistration, location tracking and role lookup. Most come in pairs: a plain
 * call under powercloud or filemanager paths and a ForFusion call under fusion-gateway paths, with
 * the same body and result types. ComponentApiService builds the implementation from the shared
 * Retrofit instance, whose OkHttp client adds the stored auth headers to each call.
 */
package com.evrilia.component.net

import com.evrilia.bfm.bean.BaseResponseBean
import com.evrilia.component.bean.AppConfigBean
import com.evrilia.component.bean.BaiduLatLng
import com.evrilia.component.bean.MapConfigBean
import com.evrilia.component.bean.PlatformVersionBean
import com.evrilia.component.bean.RoleInfoBean
import com.evrilia.component.bean.TrackUploadBean
import com.evrilia.component.bean.UploadPointBean

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Downloads return a raw ResponseBody that the caller must read and close. Uploads take prebuilt
 * MultipartBody.Part values, so the form field and file names come from the caller. The unRegister
 * calls set Authorization and User-ID themselves, and the header interceptor then appends its
 * stored values with addHeader rather than replacing them. Retrofit throws
 * IllegalArgumentException if getRoleInfoForFusion is given a null roleId, because a path value
 * must not be null.
 */
interface IComponentRepository {
    /**
     * 获取服务端版本号
     */
    @GET("powercloud/v3/system/info/version")
    suspend fun getServiceVersion(): BaseResponseBean<String>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL; paths without it are appended to the base URL's path.
     */
    @GET("/powercloud/v3/system/info/appConfig")
    suspend fun getAppConfig(): BaseResponseBean<AppConfigBean>

    /**
     * Returns a list of AppConfigBean rather than a single one.
     */
    @GET("publish/menu/api/homePageList")
    suspend fun getHomePageRealPathListForFusion(): BaseResponseBean<List<AppConfigBean>>

    @GET("/fusion-gateway/powercloud/app/api/system/info/appConfig")
    suspend fun getAppConfigForFusion(): BaseResponseBean<AppConfigBean>

    /**
     * Kotlin callers that omit type send type=1; the upload directory query values below default
     * in the same way to the strings shown.
     */
    @GET("/fusion-gateway/powercloud/app/api/system/info/mapConfig")
    suspend fun getMapConfig(
        @Query("type") type: Int = 1
    ): BaseResponseBean<MapConfigBean>


    /**
     * Unlike getServiceVersion's bare String, this returns a structured PlatformVersionBean.
     */
    @GET("/fusion-gateway/powercloud/app/api/system/info/version")
    suspend fun getPlatformVersion(): BaseResponseBean<PlatformVersionBean>

    /**
     * 移动上传图片
     */
    @Multipart
    @POST("powercloud-filemanager/v1/file")
    suspend fun uploadImgNew(
        @Query("fileDir") dir: String = "faultAttachments",
        @Part file: MultipartBody.Part
    ): BaseResponseBean<String>

    /**
     * 移动上传图片
     */
    @Multipart
    @POST("fusion-gateway/powercloud/workorder/api/file/upload")
    suspend fun uploadImgNewForFusion(
        @Query("directory") dir: String = "faultAttachments",
        @Part file: MultipartBody.Part
    ): BaseResponseBean<String>

    /**
     * 获取文件信息
     */
    @GET("filemanager/v1/file/download")
    suspend fun getFile(
        @Query("fileName") fileName: String
    ): ResponseBody

    /**
     * 获取文件信息
     */
    @GET("fusion-gateway/powercloud/workorder/api/file/download")
    suspend fun getFileForFusion(
        @Query("path") path: String
    ): ResponseBody

    /**
     * 获取文件信息
     */
    @GET("powercloud-filemanager/v1/file/download")
    suspend fun getFileInfoNew(
        @Query("fileName") fileName: String
    ): ResponseBody



    /**
     * 移动上传图片
     */
    @Multipart
    @POST("filemanager/v1/file/many")
    suspend fun uploadImg(
        @Query("canChangeName") canChangeName: Boolean = true,
        @Query("fileDir") dir: String = "smartElectricButler",
        @Part files: MutableList<MultipartBody.Part>
    ): BaseResponseBean<ArrayList<String>>

    /**
     * 解绑推送
     */
    @DELETE("powercloud/v3/app/notice/register")
    suspend fun unRegister(
        @Header("Authorization") token: String,
        @Header("User-ID") userId: String
    ): BaseResponseBean<Any>

    /**
     * 解绑推送
     */
    @DELETE("fusion-gateway/powercloud/app/api/notice/register")
    suspend fun unRegisterForFusion(
        @Header("Authorization") token: String,
        @Header("User-ID") userId: String
    ): BaseResponseBean<Any>

    /**
     * 上传历史轨迹
     */
    @POST("powercloud/v3/location/history")
    suspend fun uploadHistoryTrack(@Body request: TrackUploadBean): BaseResponseBean<Any>

    /**
     * 上传历史轨迹
     */
    @POST("fusion-gateway/powercloud/workorder/api/location/history")
    suspend fun uploadHistoryTrackForFusion(@Body request: TrackUploadBean): BaseResponseBean<Any>

    /**
     * 上传实时轨迹
     */
    @PUT("powercloud/v3/location/current/route")
    suspend fun uploadPointBean(@Body list: ArrayList<UploadPointBean>): BaseResponseBean<Any>

    /**
     * 上传实时轨迹
     */
    @PUT("fusion-gateway/powercloud/workorder/api/location/current/route")
    suspend fun uploadPointBeanForFusion(@Body list: ArrayList<UploadPointBean>): BaseResponseBean<Any>

    /**
     * 更新位置
     */
    @PUT("powercloud/v3/location/current")
    suspend fun updateLocation(@Body saveUserCurrentLocalRequest: BaiduLatLng): BaseResponseBean<Any>

    /**
     * 更新位置
     */
    @PUT("fusion-gateway/powercloud/workorder/api/location/current")
    suspend fun updateLocationForFusion(@Body saveUserCurrentLocalRequest: BaiduLatLng): BaseResponseBean<Any>

    /**
     * 获取角色信息详情
     */
    @GET("auth/v1/role/{roleId}")
    suspend fun getRoleInfoForFusion(@Path("roleId") roleId: Long?): BaseResponseBean<RoleInfoBean>

}
