/*
 * Builds MediaStore ContentValues for a JPEG named from a namespace and a millisecond timestamp.
 * It also provides path and file-provider authority strings built from the package name. On
 * Android Q and later, the image gets a relative Pictures path and is marked pending; earlier
 * versions get an absolute path in the app's external Downloads directory instead.
 */
package com.evrilia.component.utils

import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.evrilia.component.ComponentApplication
import java.io.File

object ContentResolverHelper {

    fun getPicturePath() = Environment.DIRECTORY_PICTURES + File.separator + ComponentApplication.application.packageName

    fun getDocument() = "/storage/emulated/0" + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + ComponentApplication.application.packageName

    /**
     * @param nameSpace 文件名
     */
    fun getPictureContentValue(nameSpace: String, fileSize: Long? = null): ContentValues {
        val mediaPath: String? = getPicturePath()
        // A blank namespace becomes "temp", so the name is "temp_" followed by the 17-digit
        // timestamp. DISPLAY_NAME has no extension; only the pre-Q path uses the ".jpg" name.
        val fileNamespace = if (nameSpace.isBlank()) "temp" else nameSpace
        val timeName = DateUtils.dateToFullString(System.currentTimeMillis(), DateUtils.YMDHHMMALL)
        val fileName = "${fileNamespace}_${timeName}"
        val mediaName = "${fileName}.jpg"

        val imageValues = ContentValues()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imageValues.put(MediaStore.MediaColumns.RELATIVE_PATH, mediaPath)
            // MediaStore keeps the item pending until IS_PENDING is updated to 0.
            imageValues.put(MediaStore.MediaColumns.IS_PENDING, 1)
        } else {
            imageValues.put(
                MediaStore.MediaColumns.DATA,
                File(
                    ComponentApplication.application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                    mediaName
                ).absolutePath
            )
        }
        imageValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        imageValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        // DATE_ADDED is in seconds, hence the division by 1000.
        imageValues.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
        // Size is written only when the caller passes it.
        fileSize?.let { imageValues.put(MediaStore.MediaColumns.SIZE, it) }
        return imageValues
    }

    /**
     * Computed on each read as the package name plus ".fileprovider".
     */
    val fileProviderName get() = "${ComponentApplication.application.packageName}.fileprovider"
}
