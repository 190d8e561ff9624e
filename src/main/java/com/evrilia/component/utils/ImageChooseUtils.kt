/*
 * Builds image-picker intents and turns a chosen image into Base64 text. init installs the default
 * image loader through ImageGalleryUtils. All three intent builders change the shared ImagePicker
 * singleton before returning, so settings such as the select limit, multi-mode, crop mode and
 * camera visibility carry into later picks unless another builder overrides them. toBase64 reads
 * the image behind a Uri, compresses it to JPEG under a byte limit and encodes it.
 */
package com.evrilia.component.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import com.evrilia.cetuiplugin.activity.CETImageGridActivity
import com.evrilia.cetuiplugin.utils.ImageGalleryUtils
import com.isseiaoki.simplecropview.FreeCropImageView
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.ui.ImageGridActivity
import java.io.ByteArrayOutputStream

object ImageChooseUtils {

    fun init() {
        ImageGalleryUtils.initDefaultImageLoader()
    }

    fun getCommonIntent(activity: Activity, maxCount: Int): Intent {
        val imagePicker = ImagePicker.getInstance()
        imagePicker.selectLimit = maxCount
        return Intent(activity, CETImageGridActivity::class.java)
    }

    /**
     * The TAKE extra asks ImageGridActivity to open the camera directly. Crop mode switches the
     * picker to single selection with free-form cropping, and nothing here switches those back.
     */
    fun getCameraIntent(activity: Activity, isCropMode: Boolean, maxCount: Int): Intent {
        val imagePicker = ImagePicker.getInstance()
        imagePicker.selectLimit = maxCount
        val intent = Intent(activity, ImageGridActivity::class.java)
        intent.putExtra("TAKE", true) // 是否是直接打开相机
        if (isCropMode) {
            imagePicker.isMultiMode = false
            imagePicker.setFreeCrop(true, FreeCropImageView.CropMode.FREE)
        }
        return intent
    }

    /**
     * Hiding the camera entry on the shared picker also affects later getCommonIntent calls, which
     * do not reset it.
     */
    fun getPhotoIntent(activity: Activity, maxCount: Int): Intent {
        val imagePicker = ImagePicker.getInstance()
        imagePicker.selectLimit = maxCount
        imagePicker.isShowCamera = false
        return Intent(activity, CETImageGridActivity::class.java)
    }

    fun toBase64(context: Context, uri: Uri): String? {
        // use closes the stream. The result is null when the Uri cannot be opened or its bytes are
        // not an image.
        val bmp = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        return if (bmp != null) {
            toBase64(bmp)
        } else null
    }

    /**
     * The 2097152-byte limit applies to the JPEG bytes before encoding; Base64 then makes the text
     * about a third longer.
     */
    const val IMG_MAX_SIZE = 2 * 1024 * 1024
    private fun toBase64(bitmap: Bitmap): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        var quality = 90
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream)
        // Example: if quality 90 gives 2.4 MB and 85 gives 1.8 MB, two encodes run and the 85
        // bytes are used. At quality 0 the loop stops even if the bytes are still too large.
        while (byteArrayOutputStream.size() > IMG_MAX_SIZE && quality > 0) {
            byteArrayOutputStream.reset()
            quality -= 5
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream)
        }
        return toBase64(byteArrayOutputStream.toByteArray())
    }

    /**
     * byte数组转成Base64字符串
     */
    private fun toBase64(buffer: ByteArray): String {
        // Base64.DEFAULT breaks the output into lines of 76 characters, so consumers must accept
        // embedded newlines.
        return Base64.encodeToString(buffer, Base64.DEFAULT)
    }
}
