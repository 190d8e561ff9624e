/*
 * Sends the points of the newest recorded track to a server, either on a repeating timer or on
 * request. startAutoUploadTrack turns uploads on and, only when the platform or version check
 * passes and no runnable exists yet, posts the repeating runnable. stopAutoUploadTrack only clears
 * the flag, so the timer keeps running but skips work. Each upload converts every point of the
 * last track through LocationUtils.aMap2Baidu and sends the whole list from a coroutine.
 */
package com.evrilia.component.track

import android.os.Handler
import android.os.Looper
import android.util.Log

import com.evrilia.cetlocation.track.bean.Track
import com.evrilia.component.bean.UploadPointBean
import com.evrilia.component.manager.PlatformManager
import com.evrilia.component.manager.VersionManager
import com.evrilia.component.net.ComponentApiService
import com.evrilia.component.utils.LocationUtils
import com.huawei.hms.maps.model.LatLng

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object TrackUploadUtils {
    private var shouldUpload = false
    private var uploadThread:Runnable? = null
    /**
     * Two minutes, 120000 ms.
     */
    private const val UPLOAD_INTERVAL = 2 * 60 * 1000L

    private fun initUploadThread(){
        if(uploadThread == null){
            // Runs on the main looper every 120000 ms and never stops. Stopping only makes it skip
            // uploads. The first check comes after a full interval.
            uploadThread = object : Runnable {
                override fun run() {
                    if(shouldUpload){
                        TrackUtils.queryTrackList().lastOrNull()?.let { tryUploadPointBean(buildToRequestList(it)) }
                    }
                    Handler(Looper.getMainLooper()).postDelayed(this, UPLOAD_INTERVAL)
                }
            }
        }
    }

    fun manualUploadInfo(){
        if(!shouldUpload) return
        // Same check that gates the timer, so manual uploads happen only where auto upload could
        // run.
        if(PlatformManager.isFusionPlatform()||VersionManager.isOverVersion("3.3.10")){
            val track = TrackUtils.queryTrackList().lastOrNull()
            if(track!=null) tryUploadPointBean(buildToRequestList(track))
        }
    }

    fun startAutoUploadTrack(){
        shouldUpload = true
        // Once the runnable exists, later calls only set the flag, so the timer is never posted
        // twice; if the check fails, uploadThread stays null and a later call checks again.
        if(uploadThread == null){
            if(PlatformManager.isFusionPlatform()||VersionManager.isOverVersion("3.3.10")){
                initUploadThread()
                uploadThread?.let { Handler(Looper.getMainLooper()).postDelayed(it, UPLOAD_INTERVAL) }
            }
        }
    }

    private fun buildToRequestList(track: Track): ArrayList<UploadPointBean> {
        val uploadPointBeanList = ArrayList<UploadPointBean>()
        // Each point keeps its own time; only its position is converted.
        track.points.forEach { point ->
            val baidu = LocationUtils.aMap2Baidu(
                LatLng(point.latitude, point.longitude)
            )
            uploadPointBeanList.add(
                UploadPointBean(
                    point.time, baidu.latitude, baidu.longitude
                )
            )
        }
        return uploadPointBeanList
    }

    private fun tryUploadPointBean(uploadPointBeanList: ArrayList<UploadPointBean>) {
        GlobalScope.launch {
            try {
                // The fusion platform sends to its own endpoint; a failure is only logged, with no
                // retry.
                if(PlatformManager.isFusionPlatform()){
                    ComponentApiService.iComponentApiRepository.uploadPointBeanForFusion(uploadPointBeanList)
                }else{
                    ComponentApiService.iComponentApiRepository.uploadPointBean(uploadPointBeanList)
                }
            }catch (ex: Exception){
                Log.e("TrackUploadUtils", ex.message?:"")
            }
        }
    }

    fun stopAutoUploadTrack(){
        shouldUpload = false
    }
}
