/*
 * Tree query body that by default asks for room nodes under a project root.
 */
package com.evrilia.wisvideo.bean

class VideoTreeRequestBean {
    var rootId: String = ""
    var rootLabel: String = "project"
    var subLabelList: ArrayList<String> = arrayListOf("room")
}
