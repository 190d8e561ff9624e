/*
 * Retrofit suspend endpoints that return the same node-tree list wrapped in BaseResponseBean, with
 * one path per platform, both taking the user id as a path segment.
 */
package com.evrilia.monitor.net

import com.evrilia.bfm.bean.BaseResponseBean
import com.evrilia.monitor.bean.PecWisBean

import retrofit2.http.GET
import retrofit2.http.Path

interface IMonitorRepository {
    @GET("powercloud/v3/nodeTree/graph/{theUserId}")
    suspend fun getMonitorTree(@Path("theUserId") theUserId: String): BaseResponseBean<ArrayList<PecWisBean>>

    @GET("fusion-gateway/powercloud/scada/api/nodeTree/graph/{theUserId}")
    suspend fun getMonitorTreeForFusion(@Path("theUserId") theUserId: String): BaseResponseBean<ArrayList<PecWisBean>>

}
