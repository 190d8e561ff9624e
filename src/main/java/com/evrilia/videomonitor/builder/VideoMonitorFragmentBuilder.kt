/*
 * Builds a VideoMonitorFragment whose argument Bundle carries a bean list and a display type.
 * Builder() always returns one shared instance, and each setter returns it, so calls chain and
 * values set earlier carry over into later builds until they are replaced.
 */
package com.evrilia.videomonitor.builder

import android.os.Bundle
import com.evrilia.videomonitor.bean.VideoMonitorBean
import com.evrilia.videomonitor.fragment.VideoMonitorFragment
import com.evrilia.videomonitor.fragment.VideoMonitorFragment.Companion.VIDEO_GROUP_TYPE
import com.evrilia.videomonitor.fragment.VideoMonitorFragment.Companion.VIDEO_LIST_BEAN
import com.evrilia.videomonitor.fragment.VideoMonitorFragment.Companion.VIDEO_LIST_TYPE
import com.evrilia.videomonitor.fragment.VideoMonitorFragment.Companion.VIDEO_SHOW_TYPE
import java.io.Serializable

class VideoMonitorFragmentBuilder {
    companion object {
        private var instance = VideoMonitorFragmentBuilder()

        fun Builder() = instance
    }

    private var viewBeanTree: List<VideoMonitorBean>? = null
    private var showType = VIDEO_GROUP_TYPE

    fun pecViewBean(bean: List<VideoMonitorBean>): VideoMonitorFragmentBuilder {
        viewBeanTree = bean
        return instance
    }

    /**
     * Values other than VIDEO_LIST_TYPE or VIDEO_GROUP_TYPE are ignored and the earlier type
     * stays; for example, 5 keeps 1.
     */
    fun showType(type: Int): VideoMonitorFragmentBuilder {
        if (type == VIDEO_LIST_TYPE || type == VIDEO_GROUP_TYPE) {
            showType = type
        }
        return instance
    }

    fun build(): VideoMonitorFragment {
        val fragment =
            VideoMonitorFragment()
        val bundle = Bundle()
        // pecViewBean must be called first, because a null list makes the !! throw. The list must
        // also be Serializable for the cast to succeed.
        bundle.putSerializable(VIDEO_LIST_BEAN, viewBeanTree!! as Serializable)
        bundle.putSerializable(VIDEO_SHOW_TYPE, showType)
        fragment.arguments = bundle
        return fragment
    }

}
