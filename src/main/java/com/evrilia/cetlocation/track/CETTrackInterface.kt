/*
 * Records a location track under a caller-chosen key. startTrack first opens a new segment through
 * insertNewTrack. It then starts polling location with a callback that stores each point passing
 * the speed and zero-coordinate filter through TrackStorageUtils. The key returned by
 * CETLocationInterface is kept per track key so stopTrack can end that request later. Reading,
 * appending and clearing go to TrackStorageUtils, which uses the same preferences file and JSON
 * list of Track segments.
 */
package com.evrilia.cetlocation.track

import android.content.Context

import com.evrilia.cetlocation.location.CETLocationInterface
import com.evrilia.cetlocation.location.bean.LocationRequestBuilder
import com.evrilia.cetlocation.track.bean.Point
import com.evrilia.cetlocation.track.bean.Track
import com.evrilia.cetlocation.track.utils.TrackStorageUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object CETTrackInterface {
    //记录获取定位的索引，用于手动停止定位
    private val locationKeys = HashMap<String, String>()

    /**
     * 开始获取轨迹
     * @param trackKey 存储轨迹的key，可重复调用，不会删除之前的轨迹，建议每次调用保持唯一性
     * @param interval 定位的轮询时间，默认5s
     * @param filterSpeed 定位的速度，小于速度值的定位点会被舍去，默认0.5m/s
     */
    fun startTrack(
        context: Context,
        trackKey: String,
        interval: Long = 5 * 1000L,//5s
        filterSpeed: Double = 0.5//0.5m/s
    ): String {
        val locationBuilder: LocationRequestBuilder = CETLocationInterface.locationBuilder
        locationBuilder
            .callBack {
                // The comparison is strict: with the default 0.5, a point reported at exactly 0.5
                // m/s is dropped, while 0.51 m/s is kept.
                if (it.speed > filterSpeed
                    && it.latitude != 0.0
                    && it.longitude != 0.0
                ) {//记录经纬度和速度不为0的数据，没信号的原因旧的经纬度会在0附近偏移
                    TrackStorageUtils.saveTrackToLocal(
                        context,
                        trackKey,
                        Point(
                            it.latitude,
                            it.longitude,
                            it.speed,
                            it.time
                        )
                    )
                }
            }
            .interval(interval)
        // Runs before location starts so that the first stored point goes into the freshly opened
        // segment, since saving always appends to the last segment.
        insertNewTrack(context, trackKey)
        val locationKey = CETLocationInterface.startLocation(
            context,
            locationBuilder.build()
        )
        // Error results are still returned to the caller but are not recorded, so stopTrack does
        // nothing for such a track.
        if (locationKey != CETLocationInterface.NET_OR_GPS_ERROR && locationKey != CETLocationInterface.NOT_SUPPORT_LOCATION) {
            locationKeys[trackKey] = locationKey
        }
        return locationKey
    }

    fun stopTrack(context: Context, trackKey: String) {
        val locationIndex = locationKeys[trackKey]
        // A track key with no recorded location request is ignored.
        locationIndex?.let {
            CETLocationInterface.stopLocation(locationIndex)
            locationKeys.remove(trackKey)
        }
    }

    /**
     * 清空某条轨迹信息
     */
    fun clearTrackInfo(context: Context, trackKey: String) {
        TrackStorageUtils.clearTrackInfo(context, trackKey)
    }

    /**
     * 保存轨迹到本地轨迹
     * @param point 轨迹坐标点相关信息
     */
    fun saveTrackToLocal(context: Context, trackKey: String, point: Point) {
        TrackStorageUtils.saveTrackToLocal(context, trackKey, point)
    }

    /**
     * 读取本地存储轨迹
     */
    fun getTrackInfo(context: Context, trackKey: String): ArrayList<Track> {
        return TrackStorageUtils.getTrackInfo(context, trackKey)
    }

    /**
     * Appends an empty Track unless the last segment is already empty. For example [A with 3
     * points] becomes [A, empty], and calling again leaves [A, empty], so repeated starts without
     * new points do not pile up empty segments.
     */
    fun insertNewTrack(context: Context, trackKey: String) {
        val sp = context.getSharedPreferences(TrackStorageUtils.SP_NAME, Context.MODE_PRIVATE)
        val string = sp.getString(trackKey, "")
        //判断已存轨迹信息是否为空
        val list: ArrayList<Track> = if (string.isNullOrEmpty()) {
            ArrayList()
        } else {
            Gson().fromJson(string, object : TypeToken<ArrayList<Track>>() {}.type)
        }
        if (list.isEmpty()) {
            list.add(Track())
        } else if (list.last().points.isNotEmpty()) {
            list.add(Track())
        }
        sp.edit().putString(trackKey, Gson().toJson(list)).apply()
    }
}
