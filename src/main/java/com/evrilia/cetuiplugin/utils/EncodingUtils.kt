package com.evrilia.cetuiplugin.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

object EncodingUtils {
    /** A QR code of content, the logo (if any) drawn in its middle fifth; null when content is empty. */
    fun createQRCode(content: String, logo: Bitmap?, context: Context): Bitmap? {
        if (content.isEmpty()) return null
        val size = (240 * context.resources.displayMetrics.density).toInt()
        val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1,
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H)
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints)
        val pixels = IntArray(size * size) { if (matrix.get(it % size, it / size)) Color.BLACK else Color.WHITE }
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size)
        if (logo != null) {
            val s = size / 5
            Canvas(bitmap).drawBitmap(logo, null, Rect((size - s) / 2, (size - s) / 2, (size + s) / 2, (size + s) / 2), null)
        }
        return bitmap
    }
}
