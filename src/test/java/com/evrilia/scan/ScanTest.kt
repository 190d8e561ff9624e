/*
 * Drives the scanner activity in Robolectric, from CameraStartUtils.startScan on a bare host
 * activity. Codes are shown to it in two ways: as synthetic NV21 camera frames pushed through the
 * shadow camera's preview callback, or as PNGs handed back through the album picker. Both kinds of
 * picture come from `luma`, which draws ZXing-made QR codes onto white. Every result the scanner
 * delivers is appended to `results`, and the tests check that list after moving the main looper's
 * clock past the delay. The YuvImage shadow gives the decode path a JPEG encoder on the host.
 */
package com.evrilia.scan

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.graphics.YuvImage
import android.hardware.Camera
import android.net.Uri
import android.os.Looper
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.evrilia.cetuiplugin.activity.CETImageGridActivity
import com.evrilia.scan.activity.ScanActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.File
import java.io.OutputStream
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ScanTest.ShadowJpegYuvImage::class])
class ScanTest {
    /** The host's YuvImage lacks the native JPEG codec: this one encodes a frame's luma with the JDK's. */
    @Implements(YuvImage::class)
    class ShadowJpegYuvImage {
        /**
         * The YuvImage being shadowed, whose size and raw bytes are read.
         */
        @RealObject lateinit var yuv: YuvImage

        /**
         * Ignores the rect and quality and encodes the whole frame. `image` keeps only the first
         * width*height bytes, so the chroma is dropped and the JPEG is grey. Returns false when
         * ImageIO finds no writer.
         */
        @Implementation
        fun compressToJpeg(rect: Rect, quality: Int, stream: OutputStream): Boolean =
            ImageIO.write(image(yuv.width, yuv.height, yuv.yuvData), "jpg", stream)
    }

    private val app = RuntimeEnvironment.getApplication()
    private val main = shadowOf(Looper.getMainLooper())
    /**
     * Each scan callback appends its text and its multiple-codes flag, then returns true.
     */
    private val results = mutableListOf<Pair<String, Boolean>>()

    private fun openScanner(): ScanActivity {
        // Both grants let startScan go straight to the scanner;
        // deniedPermissionDoesNotOpenTheScanner covers the case without them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CameraStartUtils.startScan(host) { bean, multiple -> results += bean.scanInfo to multiple; true }
        val started = shadowOf(host).nextStartedActivityForResult
        // The scanner must be started for a result with CameraStartUtils' request code.
        assertEquals(CameraStartUtils.REQUEST_CODE, started.requestCode)
        val scanner = Robolectric.buildActivity(ScanActivity::class.java, started.intent).setup().get()
        main.idle()
        val surface = scanner.findViewById<SurfaceView>(R.id.surfaceView)
        // Robolectric's fake surface holder never reports creation, so each registered callback is
        // told by hand; this is what lets the activity use its camera.
        shadowOf(surface).fakeSurfaceHolder.callbacks.toList().forEach { it.surfaceCreated(surface.holder) }
        return scanner
    }

    /**
     * Reads the private fields `cameraOperation` and then `camera` by reflection, so renaming
     * either field breaks every test here.
     */
    private fun camera(scanner: ScanActivity): Camera {
        val operation = field(scanner, "cameraOperation")
        return field(operation, "camera") as Camera
    }

    /**
     * getDeclaredField only sees fields declared on the object's own class, not inherited ones;
     * `!!` throws when the field holds null.
     */
    private fun field(owner: Any, name: String): Any =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)!!

    /** One camera frame (NV21) through the preview callback; waits for the decode thread's answer. */
    private fun feedFrame(scanner: ScanActivity, vararg codes: Pair<String, Int>) {
        val camera = camera(scanner)
        val size = camera.parameters.previewSize
        val luma = luma(size.width, size.height, *codes)
        // NV21 is the Y plane followed by a VU plane half its size. For 320x240 that is 76800 luma
        // bytes plus 38400 bytes of neutral 128 chroma.
        shadowOf(camera).invokePreviewCallback(luma + ByteArray(luma.size / 2) { 128.toByte() })
        val end = System.currentTimeMillis() + 10_000
        // Waits up to ten seconds of real time for the decode thread to post work to the main
        // looper, then runs it.
        while (main.isIdle && System.currentTimeMillis() < end) Thread.sleep(10)
        main.idle()
    }

    @Test
    fun cameraFrameWithOneCodeReturnsItsTextAfterTheDelay() {
        val scanner = openScanner()
        feedFrame(scanner, "device:1001" to 40)
        // Nothing arrives straight after decoding: the result is held back until the delay passes.
        assertTrue(results.isEmpty())
        main.idleFor(Duration.ofSeconds(1))
        // false marks a frame that held a single code.
        assertEquals(listOf("device:1001" to false), results)
    }

    @Test
    fun frameWithTwoCodesShowsChoicesAndTheTappedOneIsReturned() {
        val scanner = openScanner()
        val size = camera(scanner).parameters.previewSize
        // Codes 140 px wide at x = 10 and x = width/2 + 10; both fit side by side only when the
        // preview is at least 300 px wide.
        feedFrame(scanner, "left" to 10, "right" to size.width / 2 + 10)
        // Even after the delay nothing is returned, because two codes make the scanner wait for a
        // choice.
        main.idleFor(Duration.ofSeconds(1))
        assertTrue(results.isEmpty())
        val view = scanner.findViewById<RelativeLayout>(R.id.scan_result)
        val arrows = (0 until view.childCount).map { view.getChildAt(it) }.filterIsInstance<ImageView>()
            .sortedBy { (it.layoutParams as RelativeLayout.LayoutParams).topMargin }
        assertEquals(2, arrows.size)
        arrows[1].performClick()
        // true marks a result chosen among several codes.
        assertEquals(listOf("right" to true), results)
    }

    @Test
    fun darkFrameOffersTheFlashLightAndATapTurnsItOn() {
        val scanner = openScanner()
        val camera = camera(scanner)
        // Flash starts off so the tap's switch to torch is visible.
        camera.parameters = camera.parameters.apply { flashMode = Camera.Parameters.FLASH_MODE_OFF }
        val flash = scanner.findViewById<View>(R.id.flash_light_layout)
        Thread.sleep(1000) // brightness is measured once a second of wall-clock time
        val size = camera.parameters.previewSize
        // An all-zero buffer of the NV21 size is a fully dark frame.
        shadowOf(camera).invokePreviewCallback(ByteArray(size.width * size.height * 3 / 2))
        assertEquals(View.VISIBLE, flash.visibility)
        flash.performClick()
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.parameters.flashMode)
        assertEquals("轻触关闭", scanner.findViewById<TextView>(R.id.flash_text).text.toString())
    }

    @Test
    fun deniedPermissionDoesNotOpenTheScanner() {
        // No permissions are granted here, so startScan has to ask for them.
        val host = Robolectric.buildActivity(Activity::class.java).setup()
        CameraStartUtils.startScan(host.get()) { _, _ -> true }
        // CAMERA is the second permission in the request.
        assertEquals(Manifest.permission.CAMERA, shadowOf(host.get()).lastRequestedPermission.requestedPermissions[1])
        // Cycles the host with the request still unanswered; the scanner must not start on resume.
        host.pause().resume()
        // Drains every started intent until none is left and collects their class names.
        val started = generateSequence { shadowOf(host.get()).nextStartedActivity }.map { it.component?.className }
        assertFalse(ScanActivity::class.java.name in started.toList())
        assertEquals(app.getString(R.string.open_permission), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun albumImageIsDecodedAndOneWithoutCodeKeepsScanning() {
        val scanner = openScanner()
        pickFromAlbum(scanner, png("blank.png"))
        // A white image gives the retry toast, and the scanner stays open for another pick.
        assertEquals("未检测到二维码，请重试", ShadowToast.getTextOfLatestToast())
        assertFalse(scanner.isFinishing)
        pickFromAlbum(scanner, png("code.png", "album:42" to 30))
        main.idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("album:42" to false), results)
    }

    @Test
    fun albumScreenshotWithACodeInItsCornerIsDecoded() {
        val scanner = openScanner()
        // A small 140 px code at the top-left of a full-screen-sized picture.
        pickFromAlbum(scanner, png("screenshot.png", "album:43" to 30, width = 1080, height = 1920))
        main.idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("album:43" to false), results)
    }

    private fun pickFromAlbum(scanner: ScanActivity, image: File) {
        scanner.findViewById<View>(R.id.album_icon).performClick()
        pick(scanner, image)
    }

    companion object {
        /** The album picker that [host] started hands back [image] as the system picker does. */
        fun pick(host: Activity, image: File) {
            // The host has started the album picker for a result. The picker then starts the
            // system picker, gets the file URI back, and forwards its own result to the host. The
            // host only sees a result after the picker has set one.
            val toPicker = shadowOf(host).nextStartedActivityForResult
            val picker = Robolectric.buildActivity(CETImageGridActivity::class.java, toPicker.intent).setup().get()
            val toSystem = shadowOf(picker).nextStartedActivityForResult
            shadowOf(picker).receiveResult(toSystem.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
            shadowOf(host).receiveResult(toPicker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        }

        /** A PNG (320x240 unless sized) in the cache folder with a QR code of each text at its left offset. */
        fun png(name: String, vararg codes: Pair<String, Int>, width: Int = 320, height: Int = 240) =
            File(RuntimeEnvironment.getApplication().cacheDir, name)
                .also { ImageIO.write(image(width, height, luma(width, height, *codes)), "png", it) }

        /** A white grey-scale picture with a QR code of each text at its left offset. */
        fun luma(width: Int, height: Int, vararg codes: Pair<String, Int>): ByteArray {
            // Every byte is 0xFF, pure white; code modules are written as 0.
            val luma = ByteArray(width * height) { 0xFF.toByte() }
            for ((text, left) in codes) {
                val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 140, 140)
                for (y in 0 until matrix.height) for (x in 0 until matrix.width)
                    // Each code sits 20 px from the top. It must fit (left + 140 ≤ width and
                    // height ≥ 160), or the index runs into the next row or past the array.
                    if (matrix[x, y]) luma[(20 + y) * width + left + x] = 0
            }
            return luma
        }

        /**
         * copyOf trims a longer buffer, such as a full NV21 frame, to the luma plane, and
         * zero-pads a shorter one.
         */
        fun image(width: Int, height: Int, luma: ByteArray) = BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY)
            .apply { raster.setDataElements(0, 0, width, height, luma.copyOf(width * height)) }
    }
}
