package com.evrilia.cetminiprogram.utils

import android.content.Context

import java.io.File
import java.io.IOException

object AssetFileUtils {

    /** Copies the asset into saveDir and returns the copy's path, or null when there is no such asset. */
    fun getAssetData(context: Context, assetName: String, saveDir: String): String? {
        return try {
            val file = File(saveDir, assetName)
            file.parentFile?.mkdirs()
            context.assets.open(assetName).use { input -> file.outputStream().use { input.copyTo(it) } }
            file.absolutePath
        } catch (e: IOException) {
            null
        }
    }
}
