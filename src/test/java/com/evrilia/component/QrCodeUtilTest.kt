/*
 * Checks QrCodeUtil.scanningImage on picture URIs. Under test, the host's image decoding gives no
 * pixels, so the shadow class replaces MediaStore.Images.Media.getBitmap and decodes the picture's
 * stream with BitmapFactory. ScanTest.png writes a picture holding the given code, or a blank one
 * when no code is given.
 */
package com.evrilia.component

import android.app.Activity
import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import com.evrilia.component.utils.QrCodeUtil
import com.evrilia.scan.ScanTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [QrCodeUtilTest.ShadowStreamMedia::class])
class QrCodeUtilTest {
    /** The host's ImageDecoder gives no pixels: this reads the picture's stream with BitmapFactory. */
    @Implements(MediaStore.Images.Media::class)
    class ShadowStreamMedia {
        companion object {
            @JvmStatic @Implementation
            fun getBitmap(resolver: ContentResolver, uri: Uri): Bitmap =
                resolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        }
    }

    @Test
    fun albumPictureGivesEveryCodeItHolds() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The answer is the code's text as stored in the picture.
        assertEquals("3,7", QrCodeUtil.scanningImage(activity, Uri.fromFile(ScanTest.png("one.png", "3,7" to 20))))
        // A picture without a code gives an empty string, not null.
        assertEquals("", QrCodeUtil.scanningImage(activity, Uri.fromFile(ScanTest.png("none.png"))))
    }
}
