package com.evrilia.cetuiplugin.utils

import android.content.Context
import android.graphics.Bitmap
import java.io.File

object FileUtils {
    /** Writes the bitmap as a PNG under the cache's "share" folder (a FileProvider path); null on failure. */
    fun saveBitmapFile(bitmap: Bitmap, context: Context): File? = try {
        val file = File(File(context.cacheDir, "share").apply { mkdirs() }, "qr_code.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        file
    } catch (e: Exception) {
        null
    }
}
