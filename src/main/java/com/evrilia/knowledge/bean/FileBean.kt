/*
 * Holds one knowledge-base file row: name, storage path, download state.
 */
package com.evrilia.knowledge.bean

/**
 * 知识库文件（query/files 的一项）；isDownload 在本地按缓存文件是否存在计算
 */
class FileBean {
    var name: String? = null
    var storagePath: String? = null
    var isDownload: Boolean = false
}
