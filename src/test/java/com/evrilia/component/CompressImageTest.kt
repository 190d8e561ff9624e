/*
 * Encodes 1600×1600 random opaque pixels as a PNG and checks that FileStoreUtil.compressImgToSize
 * writes a JPEG of at most IMG_MAX_SIZE bytes. Such noise compresses poorly, and the width stays
 * 1600, so the limit can only have been met by lowering the quality rather than by scaling.
 */
package com.evrilia.component

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.evrilia.component.utils.FileStoreUtil
import java.io.File
import java.util.Random
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Real JPEG encoding of a noisy picture: only a lower quality brings it under the limit. */
@RunWith(RobolectricTestRunner::class)
class CompressImageTest {
    @Test
    fun compressKeepsAnImageUnderTheSizeLimit() {
        val app = RuntimeEnvironment.getApplication()
        // Set directly because this test does not call startComponent.
        ComponentApplication.application = app
        // The fixed seed makes the noise, and so the encoded sizes, the same on every run.
        val random = Random(7)
        val noise = Bitmap.createBitmap(1600, 1600, Bitmap.Config.ARGB_8888).apply {
            // OR-ing in 0xff shl 24 forces the alpha byte to 255, so every pixel is opaque.
            setPixels(IntArray(1600 * 1600) { random.nextInt() or (0xff shl 24) }, 0, 1600, 0, 0, 1600, 1600)
        }
        val source = File(app.cacheDir, "noise.png").also { f -> f.outputStream().use { noise.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val small = File(app.cacheDir, "small.jpg")
        assertTrue(FileStoreUtil.compressImgToSize(source.path, small))
        // The range starts at 1, so an empty output file fails.
        assertTrue(small.length() in 1..FileStoreUtil.IMG_MAX_SIZE.toLong())
        assertEquals(1600, BitmapFactory.decodeFile(small.path).width)
    }
}
