package com.evrilia.knowledge.bean

import java.io.Serializable

/**
 * 知识库文件夹（authFolders 的一项），作为 extra 交给详情页
 */
class FolderBean : Serializable {
    var id: Long? = null
    var name: String? = null
}
