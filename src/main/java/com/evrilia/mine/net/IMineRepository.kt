/*
 * Retrofit interface with two suspend POST calls that upload a TrackUploadBean of history track
 * points to different paths, each returning a BaseResponseBean.
 */
package com.evrilia.mine.net

import com.evrilia.bfm.bean.BaseResponseBean
import com.evrilia.component.bean.TrackUploadBean
import retrofit2.http.Body
import retrofit2.http.POST

interface IMineRepository {
    @POST("fusion-gateway/powercloud/workorder/api/location/history")
    suspend fun uploadHistoryTrackForFusion(@Body trackBean: TrackUploadBean): BaseResponseBean<Any>

    //上传历史轨迹点
    @POST("powercloud/v3/location/history")
    suspend fun uploadHistoryTrack(@Body trackBean: TrackUploadBean): BaseResponseBean<Any>
}
