/*
 * Starts location tracking for the current user through CETTrackInterface. When that call returns
 * -1 or -2, it falls back to fused location updates, and each acceptable point is saved locally
 * under the same key. trackKey is rebuilt from the server address and user id on every read, so
 * all calls in a session share one key only while those two values stay the same. enterWorkStatus
 * marks the cached TrackLocalBean as on work and starts automatic upload; exitWorkStatus uploads
 * once more, stops upload and tracking, and clears the cache. isHuaWeiTrack is set by startTrack
 * and read by both work-status calls, so startTrack must run before enterWorkStatus for background
 * location to be switched on.
 */
package com.evrilia.component.track

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.evrilia.cetlocation.track.CETTrackInterface
import com.evrilia.cetlocation.track.bean.Point
import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine
import com.evrilia.component.ComponentApplication
import com.evrilia.component.R
import com.evrilia.component.bean.TrackLocalBean
import com.evrilia.component.utils.Ext
import com.evrilia.component.utils.MKKVInstance
import com.evrilia.component.utils.NotificationUtils
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices

object TrackUtilsImplements {

    /**
     * Computed on each use from the current user and server address, as TrackUtils reads it.
     */
    internal val trackKey: String get() = getTrackKey()
    /**
     * Created on the first fallback start and then reused, so a later removal goes to the same
     * client the callback was registered with; it stays null while the primary tracker works.
     */
    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    // The fallback's location callback, removed again when work status is left.
    private var locationCallback: LocationCallback? = null

    var isTracking  = false //当前是否在跟踪
    private var isHuaWeiTrack = false

    //5秒采集一次
    private const val TRACK_INTERVAL = 5 * 1000L

    /**
     * Passed to the primary tracker and also used to filter fallback points.
     */
    private const val SPEED_FILTER = 0.1  // 过滤调不合理的轨迹点  速度  单位为米/秒

    fun getTrackKey(): String {
        val ip = IpAddressViewSpEngine.getIpAndPort(ComponentApplication.application)?.ip?.replace("http://", "") ?: ""
        val userId = ComponentApplication.getUser()?.id ?: ""
        return ("amap_track_terminal$ip$userId").replace(".", "_")
    }

    //开启跟踪
    fun startTrack() {
        // Only the results "-1" and "-2" switch to the fallback; any other result leaves tracking
        // to CETTrackInterface and keeps isHuaWeiTrack false.
        val startTrackInfo = CETTrackInterface.startTrack(
            ComponentApplication.application,
            trackKey,
            TRACK_INTERVAL,
            SPEED_FILTER
        )
        //开启位置采集错误
        if (startTrackInfo == "-1" || startTrackInfo == "-2") { //没有位置定位信息
            //改用华为的跟踪定位
            if (fusedLocationProviderClient == null) {
                fusedLocationProviderClient =
                    LocationServices.getFusedLocationProviderClient(ComponentApplication.application)
            }
            //开启华为的路径跟踪
            // 定位结果回调
            val mLocationCallback = object : LocationCallback() {
                // A null result or a null location list is ignored.
                override fun onLocationResult(locationResult: LocationResult?) {
                    locationResult?.let {
                        if (it.locations != null) {
                            // Only the first location of each result is checked. It is kept only
                            // if it is faster than SPEED_FILTER and has a non-zero latitude and
                            // longitude.
                            if (it.locations.size > 0) {
                                //进行简单的定位采集筛选
                                if (it.locations[0].speed > SPEED_FILTER && it.locations[0].latitude != 0.0 && it.locations[0].longitude != 0.0) {
                                    // The saved point holds the latitude, the longitude, the speed
                                    // widened to Double, and the fix time. trackKey is read again
                                    // for each result.
                                    it.locations[0].apply {
                                        //将采集到的定位以轨迹的信息缓存到本地，等待上传
                                        CETTrackInterface.saveTrackToLocal(
                                            ComponentApplication.application, trackKey, Point(
                                                this.latitude,
                                                this.longitude,
                                                this.speed.toDouble(),
                                                this.time
                                            )
                                        )
                                    }

                                }
                            }
                        }
                    }
                }
            }
            // Updates come every TRACK_INTERVAL, that is 5000 ms, with callbacks delivered on the
            // main looper.
            val mLocationRequest = LocationRequest()
            // 该参数控制着GPS定位、基站定位、Wifi热点定位或者三种定位的组合，以得到最终的混合定位结果，并不影响上报位置的类型。
            mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            mLocationRequest.interval = TRACK_INTERVAL
            fusedLocationProviderClient?.requestLocationUpdates(
                mLocationRequest,
                mLocationCallback, Looper.getMainLooper()
            )
            // Kept so that exitWorkStatus can remove this same callback.
            locationCallback = mLocationCallback
            // This is set only on the fallback path. Enter and exit work status read it to turn
            // background location on or off; exit also removes the location callback.
            isHuaWeiTrack = true
        }
    }

    fun enterWorkStatus() {
        // Set before the cache is read. The toast is posted to the main looper, so this method is
        // not tied to the UI thread.
        isTracking = true
        Handler(Looper.getMainLooper()).post{
            Toast.makeText(ComponentApplication.application, R.string.start_track, Toast.LENGTH_SHORT).show()
        }

        //取出已经缓存的内容
        getTrackBean().apply {
            // startTime is stamped only on the first entry; entering again while already on work
            // keeps the earlier start time.
            if (!this.isOnWork) {
                this.startTime = System.currentTimeMillis()
            }
            this.isOnWork = true
            // Logs the bean through the Ext extension, tagged with this object's class name.
            with(Ext) { this@TrackUtilsImplements.log("enterWorkStatus ${this@apply}") }
            if (isHuaWeiTrack) {
                startBackgroundLocation()
            }
            //回写到缓存中
            MKKVInstance.instance.putParcelableInfo(trackKey, this)
        }

        //后台采集的数据进行上传
        TrackUploadUtils.startAutoUploadTrack()

    }

    /**
     * Background location and updates are stopped first. A manual upload runs before automatic
     * upload stops and before the cached bean and the tracker's data for trackKey are cleared.
     */
    fun exitWorkStatus() {
        Handler(Looper.getMainLooper()).post{
            Toast.makeText(ComponentApplication.application, R.string.stop_track, Toast.LENGTH_SHORT).show()
        }
        if (isHuaWeiTrack) {
            disableBackgroundLocation()
            locationCallback?.let { fusedLocationProviderClient?.removeLocationUpdates(it) }
        }
        TrackUploadUtils.manualUploadInfo()
        TrackUploadUtils.stopAutoUploadTrack()
        //清除缓存中的数据
        MKKVInstance.instance.remove(trackKey)
        CETTrackInterface.stopTrack(ComponentApplication.application, trackKey)
        CETTrackInterface.clearTrackInfo(ComponentApplication.application, trackKey)
        // Both flags are reset last, so the next startTrack tries the primary tracker again.
        isTracking = false
        isHuaWeiTrack = false
    }

    /**
     * 开启后台定位
     */
    private fun startBackgroundLocation() {
        fusedLocationProviderClient?.enableBackgroundLocation(
            200,
            NotificationUtils.buildNotification()
        )
    }

    /**
     * 停止后台定位
     */
    private fun disableBackgroundLocation() {
        fusedLocationProviderClient?.disableBackgroundLocation()
    }

    /**
     * Returns a new TrackLocalBean when nothing is cached under the current key; that bean is
     * stored only when enterWorkStatus writes it back.
     */
    fun getTrackBean(): TrackLocalBean =
        MKKVInstance.instance.getParcelableInfo(trackKey, TrackLocalBean::class.java)
            ?: TrackLocalBean()
}
