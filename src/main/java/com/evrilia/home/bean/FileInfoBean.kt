package com.evrilia.home.bean

import java.io.Serializable

/**
 * A file found on storage; selections are matched by filePath.
 */
class FileInfoBean : Serializable {
    var fileName: String = ""
    var filePath: String = ""
    var fileSize: Long = 0
    var time: String = ""
}
