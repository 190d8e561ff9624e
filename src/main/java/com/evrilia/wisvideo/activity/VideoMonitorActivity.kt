/*
 * Shows the camera list for one room and fills in play addresses on demand. onCreate attaches a
 * VideoMonitorFragment holding an empty list, then reads the room id from the intent and, if it is
 * present, loads the cameras through the view model; the fragment's refresh listener repeats that
 * load. As the ChangeDataCallback, the activity fetches a picked camera's play URL and stores it
 * on the bean before running the caller's block.
 */
package com.evrilia.wisvideo.activity

import android.os.Bundle
import android.widget.Toast

import com.evrilia.component.activity.BaseWisActivity
import com.evrilia.component.manager.VersionManager
import com.evrilia.videomonitor.adapter.ChangeDataCallback
import com.evrilia.videomonitor.bean.VideoMonitorBean
import com.evrilia.videomonitor.builder.VideoMonitorFragmentBuilder
import com.evrilia.videomonitor.fragment.VideoMonitorFragment
import com.evrilia.wisvideo.R
import com.evrilia.wisvideo.databinding.VideoMonitorActivityLayoutBinding
import com.evrilia.wisvideo.vm.VideoMonitorViewModel

import org.json.JSONObject

class VideoMonitorActivity :
    BaseWisActivity<VideoMonitorViewModel, VideoMonitorActivityLayoutBinding>(),
    ChangeDataCallback {

    private lateinit var roomId: String

    //视频界面
    private var videoFragment: VideoMonitorFragment? = null

    companion object {
        const val VIDEO_REQUEST_ID = "video_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added first, also for a missing id, so a camera list that answers at once
        // reaches it.
        initViews()
        //获取id
        initId()
    }

    private fun initId() {
        val id = intent.getStringExtra(VIDEO_REQUEST_ID)
        // A missing or empty id closes the activity with a toast instead of running a query.
        if (id.isNullOrEmpty()) {
            finish()
            Toast.makeText(applicationContext, "配置参数错误，无法查看摄像头", Toast.LENGTH_SHORT).show()
            return
        }
        roomId = id
        queryListInfo()
    }

    private fun initViews() {

        videoFragment = VideoMonitorFragmentBuilder.Builder()
            .pecViewBean(ArrayList())
            .build()
        supportFragmentManager.beginTransaction()
            .add(R.id.frame_layout, videoFragment!!)
            .commitNow()
        videoFragment?.setFreshListener {
            queryListInfo()
        }
        binding.titleBar.setTitle(R.string.video_monitor_title)
    }

    /**
     * 获取到摄像头列表
     */
    private fun queryListInfo() {
        viewModel.getVideoCameraList(roomId, viewModel.defaultStepCatch().onSuccess {
            videoFragment?.updateBean(viewModel.videoList)
            // The item click callback is registered only after a successful load, and only when
            // the version check passes.
            if (VersionManager.isOverVersion("4.4.1")) {
                videoFragment?.setOnItemClickListener(this)
            }
        })
    }

    override fun onItemChangeDataCallback(bean: VideoMonitorBean?, block: (() -> Unit)?) {
        bean?.let { info ->
            viewModel.getVideoPlayUrlForId(info.id, viewModel.defaultStepCatch().onSuccess {
                val urlObj = JSONObject()
                // playUrl becomes a one-key JSON object that maps the bean's playType to the first
                // returned URL; a null first entry leaves the object empty.
                urlObj.put(info.playType, viewModel.videoUrl[0]?.toString())
                info.playUrl = urlObj.toString()
                block?.invoke()
            })
        }
    }

}
