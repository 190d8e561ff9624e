/*
 * Declares the suspend HTTP calls for notices, push registration, role menus, menu auth, tenant
 * projects and permissions, each answered inside a BaseResponseBean. Most calls come in pairs: one
 * under powercloud/v3 and a ForFusion twin under the fusion-gateway or fusion-auth paths, taking
 * the same body type. They are invoked through the proxy from HomeApiService and must be awaited
 * inside a coroutine.
 */
package com.evrilia.home.net

import com.evrilia.bfm.bean.BaseResponseBean
import com.evrilia.component.bean.MenuAuthBean
import com.evrilia.component.bean.PermissionsBean
import com.evrilia.home.bean.AppMenuRequest
import com.evrilia.home.bean.HomeFunctionBean
import com.evrilia.home.bean.MessageRequest
import com.evrilia.home.bean.MessageResponse
import com.evrilia.home.bean.RegisterBean
import com.evrilia.home.bean.TenantBean

import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface IHomeRepository {
    @POST("powercloud/v3/log/notice/query/app/all")
    suspend fun getAllMessage(@Body request: MessageRequest): BaseResponseBean<ArrayList<MessageResponse>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path in
     * the base URL, while paths without it are appended to the base URL.
     */
    @POST("/fusion-gateway/powercloud/app/api/log/notice/query/app/all")
    suspend fun getAllMessageForFusion(@Body request: MessageRequest): BaseResponseBean<ArrayList<MessageResponse>>

    @POST("/powercloud/v3/app/notice/register")
    suspend fun registerPush(@Body registerBean: RegisterBean): BaseResponseBean<Any>

    @POST("/fusion-gateway/powercloud/app/api/notice/register")
    suspend fun registerPushForFusion(@Body registerBean: RegisterBean): BaseResponseBean<Any>

    /**
     * roleId fills the {roleId} path segment, so each role gets its own menu URL.
     */
    @GET("powercloud/v3/role/appMenu/{roleId}")
    suspend fun getAppMenu(@Path("roleId") roleId: Long?): BaseResponseBean<ArrayList<HomeFunctionBean>>

    @POST("fusion-auth/cloud/api/auth/v1/resources")
    suspend fun getAppMenuForFusion(@Body request: AppMenuRequest): BaseResponseBean<ArrayList<HomeFunctionBean>>

    /**
     * Unlike the other menu calls, this one returns MenuAuthBean entries, the type
     * HomeFunctionManager keeps in its auth list.
     */
    @POST("auth/v1/resourceMap")
    suspend fun getMenuAuthForFusionFromMobileMag(@Body request: AppMenuRequest):
            BaseResponseBean<ArrayList<MenuAuthBean>>

    @POST("publish/menu/api/getGroupMenu")
    suspend fun getAppMenuForFusionFromMobileMag(@Body request: AppMenuRequest): BaseResponseBean<ArrayList<HomeFunctionBean>>

    /**
     * Takes no body and returns the tenant projects that ProListAdapter shows as rows.
     */
    @GET("fusion-gateway/powercloud/app/api/auth/user/hub/list")
    suspend fun getTenantProList(): BaseResponseBean<ArrayList<TenantBean>>

    @GET("fusion-gateway/powercloud/app/api/auth/user/permissions")
    suspend fun getPermissions(): BaseResponseBean<PermissionsBean>
}
