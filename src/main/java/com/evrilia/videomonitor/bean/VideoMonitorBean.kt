/*
 * Serializable video source holding identifiers, a play URL, a name, a Base64 cover and a stream
 * type that defaults to HLS.
 */
package com.evrilia.videomonitor.bean

import java.io.Serializable

/**
 * 通用视频项对象
 */
class VideoMonitorBean(
    var appName: String = "",
    var cameraId: String = "",
    var id: String = "",
    var playUrl: String,
    var name: String,
    var coverString: String = "",
    var playType: String = HLS,
    var httpUrl: String = "",
    var cameraClassName: String = ""
) : Serializable {
     /**
      * This is not a constructor parameter, so it starts empty; the adapter plays this URL, not
      * playUrl.
      */
     var realPlayUrl = ""

    companion object {
        const val HTTPFLV = "httpFlv"
        const val RTMP = "rtmp"
        const val RTSP = "rtsp"
        const val HLS = "hls"
        const val WEBSOCKET = "webSocket"
    }
}
