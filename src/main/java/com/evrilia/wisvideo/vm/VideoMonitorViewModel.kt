/*
 * Fetches a camera list for an id and a single camera play URL through VideoApiService, storing
 * results in the public lists videoList and videoUrl rather than LiveData, so callers read them
 * once the launched request has run. getVideoCameraList picks the fusion or standard tree endpoint
 * by platform, then formatToVideoBean turns each response into a VideoMonitorBean. Both requests
 * treat code 0 as success and otherwise throw RequestControllerNotThroughException inside the
 * wisLaunch block tied to the given stepCatch.
 */
package com.evrilia.wisvideo.vm

import android.text.TextUtils
import android.util.Log

import com.evrilia.bfm.net.BFMStepCatch
import com.evrilia.bfm.net.RequestControllerNotThroughException
import com.evrilia.component.manager.PlatformManager
import com.evrilia.component.vm.BaseWisViewModel
import com.evrilia.videomonitor.bean.VideoMonitorBean
import com.evrilia.wisvideo.bean.VideoDetailRequestBean
import com.evrilia.wisvideo.bean.VideoResponse
import com.evrilia.wisvideo.net.VideoApiService

import org.json.JSONObject

class VideoMonitorViewModel : BaseWisViewModel() {

    val videoList = arrayListOf<VideoMonitorBean>()
    val videoUrl = arrayListOf<String>()
    fun getVideoCameraList(id: String, stepCatch: BFMStepCatch) {
        wisLaunch(stepCatch) {
            val baseBean = if (!PlatformManager.isFusionPlatform()) {
                VideoApiService.iVideoApiRepository.getVideoTree(VideoDetailRequestBean(id))
            } else {
                VideoApiService.iVideoApiRepository.getVideoTreeForFusion(VideoDetailRequestBean(id))
            }
            if (baseBean.code == 0) {
                baseBean.data?.let {
                    // Clearing happens only when data is non-null, so a success with null data
                    // leaves the previous list in place.
                    videoList.clear()
                    videoList.addAll(formatToVideoBean(it))
                }
            } else {
                // A missing code becomes -1 and a missing message an empty string.
                throw RequestControllerNotThroughException(baseBean.code ?: -1, baseBean.msg ?: "")
            }
        }

    }

    fun getVideoPlayUrlForId(id: String, stepCatch: BFMStepCatch) {
        wisLaunch(stepCatch) {
            val baseBean = VideoApiService.iVideoApiRepository.getCameraUrl(id)
            if (baseBean.code == 0) {
                baseBean.data?.let {
                    // After success videoUrl holds exactly one entry, the latest URL; null data
                    // keeps the old entry.
                    videoUrl.clear()
                    videoUrl.add(it)
                }
            } else {
                throw RequestControllerNotThroughException(baseBean.code ?: -1, baseBean.msg ?: "")
            }
        }

    }

    /**
     * Entries without a play URL are dropped, so the result can be shorter than the input, for
     * example 3 responses with one null playUrl give 2 beans.
     */
    private fun formatToVideoBean(list: ArrayList<VideoResponse>): ArrayList<VideoMonitorBean> {
        val videoList: ArrayList<VideoMonitorBean> = arrayListOf()
        list.forEach {
            if (it.playUrl == null) return@forEach
            // a plain url is wrapped as {"hls": url}
            val playUrl = if (isJson(it.playUrl)) {
                it.playUrl!!
            } else {
                JSONObject().apply { put("hls", it.playUrl!!) }.toString()
            }
            Log.i("kkk", playUrl)
            // Requires non-null id and name on every kept entry; the remaining text fields are set
            // to empty strings.
            val video = VideoMonitorBean("", "", it.id!!, playUrl, it.name!!, "", cameraClassName = "")
            videoList.add(video)
        }
        return videoList
    }

    /**
     * True when the text holds an hls key, unquoted or as standard JSON ("hls":), and such text
     * passes through unchanged; null or empty gives false.
     */
    private fun isJson(str: String?): Boolean {
        if (TextUtils.isEmpty(str)) {
            return false
        }
        return str!!.contains("hls:") || str.contains("\"hls\":")
    }
}
