package com.evrilia.cetuiplugin.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

object PickUtils {
    /** The app's own folder on shared storage (no permission needed), else its internal files folder. */
    fun getRootDir(context: Context): String =
        (context.getExternalFilesDir(null) ?: context.filesDir).absolutePath

    /** The file behind a picked uri: its path, the media store's path, or a copy in the cache. */
    fun getPath(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                val path = if (it.moveToFirst()) it.getString(0) else null
                if (path != null && File(path).canRead()) return path
            }
        } catch (e: Exception) {
        }
        return try {
            val file = File(File(context.cacheDir, "pick").apply { mkdirs() }, uri.lastPathSegment ?: "picked")
            context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return null
            file.absolutePath
        } catch (e: Exception) {
            null
        }
    }
}
