/*
 * Retrofit endpoints for the video module, each a suspend call whose result comes wrapped in
 * BaseResponseBean. The node-tree and room-video queries each come in a direct form and a
 * fusion-gateway form with the same body and result. The camera URL has only the direct form.
 */
package com.evrilia.wisvideo.net

import com.evrilia.bfm.bean.BaseResponseBean
import com.evrilia.wisvideo.bean.VideoDetailRequestBean
import com.evrilia.wisvideo.bean.VideoResponse
import com.evrilia.wisvideo.bean.VideoTreeBean
import com.evrilia.wisvideo.bean.VideoTreeRequestBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface IVideoRepository {

    /**
     * The camera id is sent as the id query parameter, and the result is a single string.
     */
    @GET("powercloud/v3/environment/video/cameraUrl")
    suspend fun getCameraUrl(@Query("id")id: String): BaseResponseBean<String>

    @POST("powercloud/v3/nodeTree/common")
    suspend fun getNodeTree(@Body bean: VideoTreeRequestBean): BaseResponseBean<ArrayList<VideoTreeBean>>

    @POST("fusion-gateway/powercloud/scada/api/nodeTree/device/common")
    suspend fun getNodeTreeForFusion(@Body bean: VideoTreeRequestBean): BaseResponseBean<ArrayList<VideoTreeBean>>

    @POST("powercloud/v3/environment/video/queryVideoByRoom")
    suspend fun getVideoTree(@Body bean: VideoDetailRequestBean): BaseResponseBean<ArrayList<VideoResponse>>

    @POST("fusion-gateway/powercloud/scada/api/environment/video/queryVideoByRoom")
    suspend fun getVideoTreeForFusion(@Body bean: VideoDetailRequestBean): BaseResponseBean<ArrayList<VideoResponse>>
}
