/*
 * A node of the video tree as parsed from the node-tree responses, built on DirBean, which
 * supplies level, dir, isExpands, text and children. Setting name also updates the display text,
 * with null becoming an empty string.
 */
package com.evrilia.wisvideo.bean

import com.evrilia.cetuiplugin.utils.CloneUtils
import com.evrilia.cetuiplugin.utils.DirBean

class VideoTreeBean : DirBean<VideoTreeBean>() {
    var tree_id: String? = null

    var name: String? = null
        set(value) {
            text = value.orEmpty()
            field = value
        }

    var id: String = ""

    var roomtype: String? = null

    var modelLabel: String? = null

    /**
     * Copies every field one by one, cloning children through CloneUtils; null children stay null.
     */
    override fun newInstance(): VideoTreeBean? {
        val info = VideoTreeBean()
        info.tree_id = tree_id
        info.name = name
        info.id = id
        info.roomtype = roomtype
        info.modelLabel = modelLabel
        info.level = level
        info.dir = dir
        info.isExpands = isExpands
        info.text = text
        info.children =
            children?.let { CloneUtils.cloneInfo(it) as ArrayList<VideoTreeBean>? }
        return info
    }

    fun handleInfo() {
        text = name ?: ""
        dir = !children.isNullOrEmpty()
    }
}
