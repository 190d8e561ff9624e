/*
 * Uploads a recorded history track to the server. updateRoute reverse-geocodes the first point of
 * the first track and the last point of the last track, running the second lookup inside the first
 * one's callback. Only when both addresses are non-null does it start an IO coroutine, fill a
 * TrackUploadBean through renderTrackRequest, and send it inside wisLaunch with the caller's
 * stepCatch. PlatformManager.isFusionPlatform() chooses which repository endpoint is called, and a
 * response code that is null or non-zero is raised as RequestControllerNotThroughException.
 */
package com.evrilia.component.vm

import com.evrilia.bfm.net.BFMStepCatch
import com.evrilia.bfm.net.RequestControllerNotThroughException
import com.evrilia.cetlocation.track.bean.Track
import com.evrilia.cetlocation.track.utils.AddressPosition
import com.evrilia.cetlocation.track.utils.AddressResult
import com.evrilia.cetlocation.track.utils.ReverseAddressUtils
import com.evrilia.component.bean.TrackUploadBean
import com.evrilia.component.bean.UserRoutePoint
import com.evrilia.component.manager.PlatformManager
import com.evrilia.component.net.ComponentApiService
import com.evrilia.component.track.TrackUtilsImplements
import com.evrilia.component.utils.Ext.log
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 历史轨迹上传
 */

open class TrackUploadViewModel : BaseWisViewModel() {


    /**
     * 更新位置上传服务器
     */
    fun updateRoute(track: ArrayList<Track>, stepCatch: BFMStepCatch) {
        // An empty list returns before any address lookup, so nothing is uploaded.
        if (track.isEmpty()) {
            return
        }

        val startPoint = track.first().points.first()
        val endPoint = track.last().points.last()

        //获取开始位置
        ReverseAddressUtils.getAddressInfo(AddressPosition(startPoint.longitude, startPoint.latitude)) { startAddress ->
            //获取结束位置
            ReverseAddressUtils.getAddressInfo(AddressPosition(endPoint.longitude, endPoint.latitude)) { endAddress ->

                if (startAddress != null && endAddress != null) {

                    // The bean is built in its own IO scope, created for each call rather than
                    // taken from the view model.
                    CoroutineScope(Dispatchers.IO).launch {


                        val routeBean = TrackUploadBean()
                        renderTrackRequest(routeBean, track, startAddress, endAddress)
                        wisLaunch(stepCatch = stepCatch){

                            val bean = if (!PlatformManager.isFusionPlatform()){
                                ComponentApiService.iComponentApiRepository.uploadHistoryTrack(routeBean)
                            }else{
                                ComponentApiService.iComponentApiRepository.uploadHistoryTrackForFusion(routeBean)
                            }
                            // A null code is reported as -1 with an empty message, so a response
                            // lacking code and msg still fails through stepCatch.
                            if (bean.code == null || bean.code != 0){
                                throw RequestControllerNotThroughException(bean.code?:-1,bean.msg?:"")
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * 渲染上传的轨迹请求参数
     */
    private fun renderTrackRequest(
        routeBean: TrackUploadBean,
        trackList: ArrayList<Track>,
        startAddress: AddressResult,
        endAddress: AddressResult
    ) {
        if (trackList.isEmpty()) {
            return
        }

        //提交时间
        routeBean.startTime = TrackUtilsImplements.getTrackBean().startTime
        // The end time is when the request is built, not the time of the last point; with a start
        // of 1000 and a current time of 61000, totalTime becomes 60000.
        routeBean.endTime = System.currentTimeMillis()
        routeBean.totalTime = routeBean.endTime - routeBean.startTime

        //提交地址
        routeBean.startAddress = startAddress.formatted_address ?: "地址获取失败"
        // This fallback text is sent when geocoding returned a result but no formatted_address.
        routeBean.endAddress = endAddress.formatted_address ?: "地址获取失败"
        log("位置 ${routeBean.startAddress} ${routeBean.endAddress}")

        //clear 之前的
        routeBean.routeData.clear()

        var distance = 0.0

        for (track in trackList) {
            distance += track.distance

            fun getMin(
                currentValue: Double?,
                value: Double,
                result: (Double) -> Unit,
            ) {
                // A null current value counts as unset, so the first point always seeds the bound;
                // for minLatitude null, 30.1 sets 30.1, then 30.05 lowers it and 30.2 leaves it.
                if (currentValue == null || currentValue > value) {
                    result(value)
                }
            }

            fun getMax(
                currentValue: Double?,
                value: Double,
                result: (Double) -> Unit,
            ) {
                // This mirrors getMin: a value replaces the bound only when nothing is set yet or
                // the value is strictly larger.
                if (currentValue == null || currentValue < value) {
                    result(value)
                }
            }

            // Each track becomes its own inner list, so routeData keeps the tracks apart instead
            // of merging all points.
            val userRoutePointList = arrayListOf<UserRoutePoint>()
            for (point in track.points) {
                val lat = point.latitude
                val lng = point.longitude
                val time = point.time
                //最小 点
                getMin(routeBean.minLatitude, lat) {
                    routeBean.minLatitude = it
                }

                getMin(routeBean.minLongitude, lng) {
                    routeBean.minLongitude = it
                }
                //最大点
                getMax(routeBean.maxLatitude, lat) {
                    routeBean.maxLatitude = it
                }

                getMax(routeBean.maxLongitude, lng) {
                    routeBean.maxLongitude = it
                }
                val routePoint = UserRoutePoint(lat, lng, time)
                userRoutePointList.add(routePoint)
            }
            routeBean.routeData.add(userRoutePointList)

        }
        //转换为 公里
        routeBean.distance = "%.2f".format(Locale.US, distance / 1000).toDoubleOrNull() ?: 0.0
    }

}
