package com.evrilia.report.net

import com.evrilia.report.bean.ReportListRequest
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The report server: a PEC report as HTML (exportType "0") or as an .xlsx file (exportType "1"),
 * and an M report page by its full URL.
 */
interface IAnalysisRepository {
    @POST("powercloud/v3/report/pec")
    suspend fun getWebViewInfo(@Body request: ReportListRequest): ResponseBody

    @Streaming
    @POST("powercloud/v3/report/pec")
    suspend fun getWebViewExcl(@Body request: ReportListRequest): ResponseBody

    @GET
    suspend fun getWebViewInfoMReport(@Url url: String): ResponseBody
}
