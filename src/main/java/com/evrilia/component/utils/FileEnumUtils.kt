package com.evrilia.component.utils

object FileEnumUtils {
    /**
     * Keys must stay lower-case and dot-free, because the lookup lowercases the extension before
     * matching.
     */
    private val types = mapOf(
        "pdf" to "application/pdf", "doc" to "application/msword",
        "docx" to "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        "xls" to "application/vnd.ms-excel", "xlsx" to "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
        "ppt" to "application/vnd.ms-powerpoint", "pptx" to "application/vnd.openxmlformats-officedocument.presentationml.presentation",
        "txt" to "text/plain", "htm" to "text/html", "html" to "text/html", "zip" to "application/zip",
        "jpg" to "image/jpeg", "jpeg" to "image/jpeg", "png" to "image/png", "gif" to "image/gif", "bmp" to "image/bmp",
        "mp3" to "audio/mpeg", "wav" to "audio/x-wav", "mp4" to "video/mp4", "3gp" to "video/3gpp", "avi" to "video/x-msvideo",
        "apk" to "application/vnd.android.package-archive"
    )

    /** The MIME type of the path's extension; any type when unknown. */
    fun getMIMEType(path: String): String =
        types[path.substringAfterLast('/').substringAfterLast('.', "").lowercase()] ?: "*/*"
}
