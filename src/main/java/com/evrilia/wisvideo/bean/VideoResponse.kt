package com.evrilia.wisvideo.bean

/**
 * 房间内的一个摄像头（queryVideoByRoom 的一项）；playUrl 为 {类型:地址} 的 JSON 或一个地址
 */
class VideoResponse {
    var id: String? = null
    var name: String? = null
    var playUrl: String? = null
}
