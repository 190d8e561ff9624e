/*
 * Contract through which the adapter passes an item and a follow-up block to its owner.
 */
package com.evrilia.videomonitor.adapter

import com.evrilia.videomonitor.bean.VideoMonitorBean

interface ChangeDataCallback {
    fun onItemChangeDataCallback(bean: VideoMonitorBean?, block: (() -> Unit)?)
}
