/*
 * Wraps the legacy android.hardware.Camera for a portrait scanner. open picks a preview size and
 * focus mode on its first call and caches those parameters for later opens. startPreview and
 * stopPreview toggle the isPreview flag. callbackFrame needs the preview running: it arms a
 * one-shot callback that, on the next frame, may sample brightness for the dark listener. It then
 * posts the frame with its size to the given Handler and disarms, so each call yields at most one
 * message. Flash toggling, stepwise zoom and tap focus act directly on the open camera; close
 * releases it.
 */
package com.evrilia.scan.camera

import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.Camera
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.SurfaceHolder
import com.evrilia.scan.activity.ScanActivity
import com.evrilia.scan.handler.CameraHandler
import kotlin.math.abs

class CameraOperation {

    /**
     * The size and focus setup runs only on the first open; later opens reapply the parameters
     * object taken from the first camera.
     */
    private var hasSetSupportSize: Boolean = false
    /**
     * Stays null until open runs; convertZoomInt reads zoomRatios from it.
     */
    private var parameters: Camera.Parameters? = null
    private var camera: Camera? = null
    private val frameCallback = FrameCallback()
    private var isPreview: Boolean = false
    private val defaultZoom: Double = 1.0
    /**
     * It starts at construction time, so no brightness check happens during the first second.
     */
    private var lastRecordTime: Long = System.currentTimeMillis()
    private var darkIndex = 0
    /**
     * Ring of the last four brightness averages, indexed by darkIndex modulo its size.
     */
    private val darkList = longArrayOf(255, 255, 255, 255)
    /**
     * Minimum gap, in milliseconds, between two brightness checks.
     */
    private var waitScanTime = 1000
    /**
     * An average luma below this, on the 0–255 scale, counts as dark.
     */
    private val darkValue = 90
    private var lastZoomTime = System.currentTimeMillis()

    @Synchronized
    fun open(
        holder: SurfaceHolder?,
        block: (consumeWidth: Int, consumeHeight: Int) -> Unit
    ) {
        // Camera.open() opens the first back-facing camera.
        camera = Camera.open()

        if (!hasSetSupportSize) {
            hasSetSupportSize = true
            parameters = camera?.parameters
            val supportedPreviewSizes: List<Camera.Size>? = parameters?.supportedPreviewSizes

            // The size search only runs once ScanActivity's static surface dimensions are both
            // nonzero.
            if (ScanActivity.SURFACE_CAMERA_HEIGHT != 0 && ScanActivity.SURFACE_CAMERA_WIDTH != 0) {
                supportedPreviewSizes?.let {
                    if (it.isNotEmpty()) {
                        for (s in it) {
                            // This takes the first listed size whose width is at most the surface
                            // height; width is compared with height because the sensor is
                            // landscape and the display is rotated 90°. For example, with a height
                            // of 1920 and the list [2560x1440, 1920x1080], it picks 1920x1080 and
                            // the block receives (1080, 1920). List order decides the pick, and if
                            // no size fits, nothing changes and the block is not called.
                            if (s.width == ScanActivity.SURFACE_CAMERA_HEIGHT || s.width < ScanActivity.SURFACE_CAMERA_HEIGHT) {
                                parameters?.setPreviewSize(s.width, s.height)
                                ScanActivity.SURFACE_CAMERA_HEIGHT = s.width
                                ScanActivity.SURFACE_CAMERA_WIDTH = s.height
                                block(
                                    ScanActivity.SURFACE_CAMERA_WIDTH,
                                    ScanActivity.SURFACE_CAMERA_HEIGHT
                                )
                                break
                            }
                        }
                    }
                }
            }

            val hasAutoFocus =
                parameters?.supportedFocusModes?.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) == true
            if (hasAutoFocus) {
                parameters?.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
            }
            parameters?.pictureFormat = ImageFormat.JPEG
        }

        // These run on every open, including reopens with the cached parameters.
        camera?.setPreviewDisplay(holder)
        camera?.setDisplayOrientation(90)
        camera?.parameters = parameters
    }

    @Synchronized
    fun close() {
        camera?.let {
            it.release()
            camera = null
            isPreview = false
        }
    }

    @Synchronized
    fun startPreview() {
        camera?.let {
            if (!isPreview) {
                it.startPreview()
                isPreview = true
            }

        }
    }

    @Synchronized
    fun stopPreview() {
        camera?.let {
            if (isPreview) {
                it.stopPreview()
                // Clearing the handler means a frame still pending after the stop posts nothing.
                frameCallback.setProperties(null)
                isPreview = false
            }
        }
    }

    /**
     * Only one listener is kept; each call replaces the previous one.
     */
    fun addInDarkListener(block: (inDark: Boolean) -> Unit) {
        this.block = block
    }

    @Synchronized
    fun callbackFrame(handler: Handler?, zoomValue: Double) {
        camera?.let { mCamera ->
            if (isPreview) {
                // The handler is set before the callback is armed, so the next frame finds it.
                frameCallback.setProperties(handler)
                // The camera's current parameters, so a torch or zoom set meanwhile is kept.
                val parameters = mCamera.parameters
                // At exactly 1.0 the current zoom is left as it is, not reset to index 0.
                if (parameters.isZoomSupported && zoomValue != defaultZoom) {
                    //todo 根据缩放比例设置缩放值
                    parameters.zoom = convertZoomInt(zoomValue)
                    mCamera.parameters = parameters
                }
                // The one-shot callback delivers just the next frame, so the caller must call
                // again for each further frame.
                mCamera.setOneShotPreviewCallback(frameCallback)
            }
        }
    }


    private fun convertZoomInt(zoomValue: Double): Int {
        val zoomRatios = parameters!!.zoomRatios
        //todo 针对防止最大值转换误差处理
        val maxRatio =
            zoomRatios[zoomRatios.size - 1].toFloat() / 100
        // zoomRatios are percentages, where 100 means 1x. With [100,150,200,…,400] and zoomValue
        // 1.7, 170 lies between 150 and 200, so index 2 is chosen. Values of 4 or more map to the
        // last index. If no pair brackets the value, it lies below the first ratio: index 0.
        return if (zoomValue >= maxRatio) {
            // 最大值小于期望值
            zoomRatios.size - 1
        } else {
            for (i in 1 until zoomRatios.size) {
                // Both bounds are inclusive, so an exact ratio wins at its own index: with
                // zoomValue 1.5, i=1 already matches (150 >= 150 and 100 <= 150).
                if (zoomRatios[i] >= 100 * zoomValue && zoomRatios[i - 1] <= 100 * zoomValue) {
                    return i
                }
            }
            0
        }
    }

    /**
     * An inner class, so it reaches the outer handleDark and dark listener.
     */
    inner class FrameCallback : Camera.PreviewCallback {

        private var handler: Handler? = null

        fun setProperties(handler: Handler?) {
            this.handler = handler
        }

        override fun onPreviewFrame(data: ByteArray, camera: Camera) {
            // With no handler set, the frame is dropped entirely, including the brightness check.
            handler?.run {
                handleDark(data, camera)
                val size: Camera.Size = camera.parameters.previewSize
                val width: Int = size.width
                val height: Int = size.height

                // The message carries arg1 = width, arg2 = height and obj = the raw frame bytes.
                val message: Message = this.obtainMessage(CameraHandler.SUCCESS_MESSAGE, width, height, data)
                message.sendToTarget()
                // Clearing the handler after sending keeps it to one message per arming.
                this@FrameCallback.handler = null
            }
        }

    }

    private fun handleDark(data: ByteArray, camera: Camera) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastRecordTime < waitScanTime) {
            return
        }
        //开启一次扫描，检测光源信息
        lastRecordTime = currentTime
        val width: Int = camera.parameters.previewSize.width
        val height: Int = camera.parameters.previewSize.height
        val dataLength = width * height.toLong()

        val realDataLength: Float = data.size.toFloat()
        // In the default NV21 preview layout a frame is a width×height luma plane plus half that
        // again of chroma. For 1920x1080 that is 2,073,600 + 1,036,800 = 3,110,400 bytes. Frames
        // of any other size are skipped.
        val needLength: Float = (dataLength * 1.5).toFloat()
        //todo 等比计算值
        if (abs(realDataLength - needLength) < 0.00001f) {
            var sumOfValue = 0L

            // Only every 10th byte of the luma plane is sampled; the chroma bytes are ignored.
            for (i in 0 until dataLength step 10L) {
                // The mask turns the signed byte into 0–255.
                val v = data[i.toInt()].toLong() and 0xFF
                sumOfValue = sumOfValue.plus(v)
            }
            val avgOfValue =
                sumOfValue / (dataLength / 10L)

            darkList[darkIndex % darkList.size] = avgOfValue
            darkIndex++
            val isDark: Boolean = (avgOfValue < darkValue)
            // The listener is called on every check, whether the result is dark or not.
            block?.run { this(isDark) }
        }
    }

    fun switchFlashLight() {
        try {
            val parameters = camera?.parameters

            // Only TORCH and OFF are swapped; any other mode is written back unchanged.
            if (parameters?.flashMode == Camera.Parameters.FLASH_MODE_TORCH) {
                parameters?.flashMode = Camera.Parameters.FLASH_MODE_OFF
            } else if (parameters?.flashMode == Camera.Parameters.FLASH_MODE_OFF) {
                parameters?.flashMode = Camera.Parameters.FLASH_MODE_TORCH
            }
            camera?.parameters = parameters
        } catch (e: Exception) {
            // Any exception from reading or applying parameters is logged and swallowed.
            Log.d("CameraOperation", e.message ?: "")
        }
    }

    private var block: ((inDark: Boolean) -> Unit)? = null

    fun isFlashLightOn(): Boolean {
        // Returns false when no camera is open.
        return camera?.parameters?.run {
            flashMode == Camera.Parameters.FLASH_MODE_TORCH
        } == true
    }

    fun handleZoom(isZoomIn: Boolean) {
        //范围 0-maxZoom
        val currentTime = System.currentTimeMillis()
        // Only zoom-in steps are throttled, to one per 50 ms; zoom-out steps are not, though both
        // update lastZoomTime.
        if (isZoomIn && currentTime - lastZoomTime < 50) {
            return
        }
        lastZoomTime = currentTime
        val parameters = camera?.parameters
        if (parameters?.isZoomSupported == true) {
            val maxZoom = parameters.maxZoom
            var curZoom: Int = parameters.zoom
            if (isZoomIn && curZoom < maxZoom) {
                ++curZoom
            } else if (curZoom > 0) {
                --curZoom
            }
            parameters.zoom = curZoom
            camera?.parameters = parameters
        }
    }


    fun focusOnRect(rect: Rect?) {
        camera?.run {
            // Only cameras offering continuous-picture focus get tap focus.
            if (parameters.supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                try {
                    val parameters = this.parameters
                    // The mode stays AUTO afterwards; continuous focus is not restored here.
                    parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
                    if (parameters.maxNumFocusAreas > 0) {
                        val focusAreas: MutableList<Camera.Area> = ArrayList()
                        // Weight 1000 is the highest Camera.Area weight, and the rect is in the
                        // driver's -1000..1000 coordinate space.
                        focusAreas.add(Camera.Area(rect, 1000))
                        parameters.focusAreas = focusAreas
                    }
                    // Any focus run in progress is cancelled before the new area is applied and a
                    // fresh autofocus starts. Its result is ignored.
                    this.cancelAutoFocus()
                    this.parameters = parameters
                    this.autoFocus(Camera.AutoFocusCallback { success, camera ->

                    })
                } catch (e: Exception) {
                    Log.d("CameraOperation", "focusOnRect fail")
                }
            }
        }
    }


}
