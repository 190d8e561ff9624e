/*
 * Reads the content of barcodes from images and parses comma-separated number pairs. scanningImage
 * loads a bitmap for a content URI through MediaStore, then passes it to the HMS scan kit in photo
 * mode and joins every decoded value into one string. scanningImageByBitmap decodes a bitmap with
 * ZXing instead, limited to the 2D formats from getTwoCodeFormats and reading text as UTF-8.
 * getModel needs no image and turns a string such as "3,7" into a ModelLabelResult.
 */
package com.evrilia.component.utils

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import com.evrilia.component.bean.ModelLabelResult
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import java.io.IOException
import java.util.EnumSet
import java.util.Hashtable
import java.util.Vector

object QrCodeUtil {

    /**
     * Five 2D formats, passed to ZXing as the POSSIBLE_FORMATS hint so it does not try any 1D
     * barcode readers.
     */
    private fun getTwoCodeFormats(): Set<BarcodeFormat> {
        return EnumSet.of(
            BarcodeFormat.QR_CODE,
            BarcodeFormat.MAXICODE,
            BarcodeFormat.DATA_MATRIX,
            BarcodeFormat.PDF_417,
            BarcodeFormat.AZTEC
        )
    }

    fun scanningImage(mActivity: Activity, uri: Uri): String? {
        // Gives null when the URI cannot be read, because getBitmapByUri swallows the IOException
        // and returns null.
        val bitmap = getBitmapByUri(mActivity, uri) ?: return null
        // 相册解析
        val options = HmsScanAnalyzerOptions.Creator()
            .setHmsScanTypes(0).setPhotoMode(true).create()
        val hmsScans: Array<out HmsScan>? =
            ScanUtil.decodeWithBitmap(mActivity, bitmap, options)
        // A null array gives null, but an empty array gives an empty string. Several codes are
        // joined with the default ", ", so two codes give a string like "A, B".
        return hmsScans?.joinToString {
            it.originalValue
        }
    }

    private fun scanningImageByBitmap(srcBitmap: Bitmap): String? {
        val multiFormatReader = MultiFormatReader()
        val hints: Hashtable<DecodeHintType, Any?> =
            Hashtable<DecodeHintType, Any?>()
        val decodeFormats: Vector<BarcodeFormat> = Vector<BarcodeFormat>()
        decodeFormats.addAll(getTwoCodeFormats())
        hints[DecodeHintType.POSSIBLE_FORMATS] = decodeFormats
        hints[DecodeHintType.CHARACTER_SET] = "UTF-8"
        multiFormatReader.setHints(hints)
        val width = srcBitmap.width
        val height = srcBitmap.height
        // One Int per pixel, filled row by row with the stride set to the width. A 100x50 image
        // needs 5000 entries.
        val pixels = IntArray(width * height)
        srcBitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val source = RGBLuminanceSource(width, height, pixels)
        val binaryBitmap = BinaryBitmap(HybridBinarizer(source))
        var result: Result? = null
        try {
            // Throws NotFoundException when no code is found; the catch leaves result null, so the
            // method returns null.
            result = multiFormatReader.decode(binaryBitmap)
        } catch (e: NotFoundException) {
            e.printStackTrace()
        }
        return result?.text
    }

    private fun getBitmapByUri(mActivity: Activity, uri: Uri): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            bitmap = MediaStore.Images.Media.getBitmap(mActivity.contentResolver, uri)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bitmap
    }

    fun getModel(code: String): ModelLabelResult? {
        // "3,7" gives ModelLabelResult(3, 7). "3,7,9" and text with no comma give null. "a,7" or
        // "3, 7" (with a space) make toInt fail, and runCatching turns that into null.
        return if (code.contains(",")) {
            val split = code.split(",")
            if (split.size != 2) {
                null
            } else {
                runCatching {
                    ModelLabelResult(split[0].toInt(), split[1].toInt())
                }.getOrNull()
            }
        } else {
            null
        }
    }


}
