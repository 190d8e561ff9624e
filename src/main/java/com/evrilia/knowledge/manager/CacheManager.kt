/*
 * Maps a server storage path to a local file in the knowledge directory and checks whether that
 * file exists.
 */
package com.evrilia.knowledge.manager

import com.evrilia.component.utils.FileStoreUtil
import java.io.File

object CacheManager {

    /**
     * 判断文件是否存在
     * @param storagePath String? 文件存储路径
     */
    fun judgeFileIsExist(storagePath: String?): Boolean {
        return when {
            storagePath.isNullOrEmpty() -> false
            File(getFullPath(storagePath)).exists() -> true
            else -> false
        }
    }

    /**
     * 获取文件全路径
     */
    fun getFullPath(storagePath: String?): String {
        // Slashes become underscores, so a/b.pdf maps to KNOWLEDGE_PATH/a_b.pdf; a null path
        // yields the file name null.
        return "${FileStoreUtil.KNOWLEDGE_PATH}/${storagePath?.replace("/", "_")}"
    }

}
