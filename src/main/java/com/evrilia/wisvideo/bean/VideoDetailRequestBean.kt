/*
 * Request body naming the room whose videos are fetched; roomId defaults to empty.
 */
package com.evrilia.wisvideo.bean

class VideoDetailRequestBean(var roomId: String = "")
