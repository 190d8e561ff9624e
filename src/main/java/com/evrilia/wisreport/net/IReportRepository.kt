/*
 * Declares two Retrofit GET endpoints for the report node tree, one for the cloud platform and one
 * for the fusion gateway, each taking the user id as a path segment.
 */
package com.evrilia.wisreport.net

import com.evrilia.bfm.bean.BaseResponseBean
import com.evrilia.report.bean.ReportBean

import retrofit2.http.GET
import retrofit2.http.Path

interface IReportRepository {

    //云平台请求接口
    @GET("powercloud/v3/nodeTree/pecStar/{theUserId}")
    suspend fun getReportTree(@Path("theUserId") theUserId: String): BaseResponseBean<ArrayList<ReportBean>>

    //融合平台
    @GET("fusion-gateway/powercloud/scada/api/nodeTree/pecStar/{theUserId}")
    suspend fun getReportTreeForFusion(@Path("theUserId") theUserId: String): BaseResponseBean<ArrayList<ReportBean>>

}
