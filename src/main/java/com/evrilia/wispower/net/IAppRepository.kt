/*
 * Declares the two login POST endpoints as suspend Retrofit calls, sharing one request body and
 * response wrapper.
 */
package com.evrilia.wispower.net

import com.evrilia.bfm.bean.BaseResponseBean
import com.evrilia.wispower.bean.LoginRequest
import com.evrilia.wispower.bean.LoginResponse

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The caller picks the endpoint: the view model uses tryLoginForFusion on the fusion platform and
 * tryLogin otherwise.
 */
interface IAppRepository {

    /**
     * 用户登录
     */
    @POST("powercloud/v3/auth/app/login")
    suspend fun tryLogin(@Body bean: LoginRequest): BaseResponseBean<LoginResponse>

    /**
     * 用户登录
     */
    @POST("fusion-auth/cloud/api/auth/v1/login")
    suspend fun tryLoginForFusion(@Body bean: LoginRequest): BaseResponseBean<LoginResponse>

}
