/*
 * Runs barcode recognition on camera preview frames on a background DecodeThread and reports the
 * results back on this handler's own thread. Construction starts the thread, starts the preview
 * and requests the first frame. Each frame that arrives on decodeHandle is decoded once, and the
 * next frame is then requested, so frames are handled one at a time until quit stops the loop.
 * When a code with content is found, a multi-code analysis runs on the same frame and its array is
 * posted here for ICameraResult, while CLEAR_INFO_MESSAGE clears the shown info instead.
 */
package com.evrilia.scan.handler

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray

import com.evrilia.scan.camera.CameraOperation
import com.evrilia.scan.i.ICameraResult
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzer
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.huawei.hms.mlsdk.common.MLFrame

import java.io.ByteArrayOutputStream

/**
 * 创建扫码相机的消息回调
 */
internal class CameraHandler(
    private val context: Context,
    private val iCameraResult: ICameraResult,
    private val cameraOperation: CameraOperation,
) : Handler() {

    private val decodeThread: HandlerThread = HandlerThread("DecodeThread")
    private val decodeHandle: Handler

    init {
        // The thread must be started before its looper is read, since HandlerThread.getLooper
        // returns null for a thread that is not alive.
        decodeThread.start()
        decodeHandle = object : Handler(decodeThread.looper) {
            override fun handleMessage(message: Message) {
                // Frame messages must carry the width in arg1, the height in arg2 and the NV21
                // bytes in obj.
                val scanResults: Array<HmsScan>? =
                    tryDecodeBitmap(message.arg1, message.arg2, message.obj as ByteArray, 0)
                if (scanResults.isNullOrEmpty()) {
                    restart(DEFAULT_ZOOM)
                    return
                }
                // An empty value with a zoom other than 1.0 means the decoder suggests zooming, so
                // the next frame is requested at that zoom; for example, zoomValue 2.0 gives
                // restart(2.0), while an empty value at 1.0 falls through to the last branch.
                if (TextUtils.isEmpty(scanResults[0].originalValue) && scanResults[0].zoomValue != DEFAULT_ZOOM) {
                    restart(scanResults[0].zoomValue)
                } else if (!TextUtils.isEmpty(scanResults[0].originalValue)) {
                    //识别到二维码
                    val scanArray = decodeSyn(message.arg1, message.arg2, message.obj as ByteArray, 0)
                    val newMessage = Message()
                    // what is copied from the frame message, so handleMessage treats the result as
                    // a success only when that value equals SUCCESS_MESSAGE; a null scanArray
                    // fails the Array check there and is dropped.
                    newMessage.what = message.what
                    newMessage.obj = scanArray
                    this@CameraHandler.sendMessage(newMessage)
                    restart(DEFAULT_ZOOM)
                } else {
                    restart(DEFAULT_ZOOM)
                }
            }
        }
        cameraOperation.startPreview()
        // Requests the first frame; every later frame is requested from the decode handler after
        // each decode.
        restart(DEFAULT_ZOOM)
    }

    /**
     * 尝试使用识别码尝试识别二维码
     * @param width 二维码宽
     * @param height 二维码高
     * @param data 二维码数据
     * @param mode 识别的码类型
     */
    private fun tryDecodeBitmap(width: Int, height: Int, data: ByteArray, mode: Int): Array<HmsScan>? {
        val originBitmap = convertToBitmap(width, height, data)
        val options = HmsScanAnalyzerOptions.Creator()
            .setHmsScanTypes(mode)
            .setPhotoMode(false)
            .create()
        return ScanUtil.decodeWithBitmap(context, originBitmap, options)
    }

    /**
     * 二维码转化为Bitmap之后，进行同步识别，进行多二维码，转化新的集合，返回给回调函数
     *
     * @return 二维码集合
     */
    private fun decodeSyn(width: Int, height: Int, data: ByteArray, mode: Int): Array<HmsScan?>? {
        val originBitmap = convertToBitmap(width, height, data)
        val options = HmsScanAnalyzerOptions.Creator()
            .setHmsScanTypes(mode)
            .setPhotoMode(false)
            .create()
        val frame = MLFrame.fromBitmap(originBitmap)
        val result: SparseArray<HmsScan> = HmsScanAnalyzer(options).analyseFrame(frame)
        // Returns null when nothing is found or when the first code has no value, even if later
        // entries have one.
        if (result.size() == 0 || result.valueAt(0).originalValue.isEmpty()) {
            return null
        }
        val hmsArray = arrayOfNulls<HmsScan>(result.size())
        for (i in 0 until result.size()) {
            hmsArray[i] = result.valueAt(i)
        }
        return hmsArray
    }

    /**
     * 将二维码的源数据转化为Bitmap
     *
     * @param width  二维码宽
     * @param height 二维码高
     * @param data   二维码源数据
     * @return 二维码bitmap
     */
    private fun convertToBitmap(width: Int, height: Int, data: ByteArray): Bitmap {
        val yuvImage = YuvImage(
            data,
            ImageFormat.NV21,
            width,
            height,
            /* strides= */null
        )
        val baos = ByteArrayOutputStream()
        yuvImage.compressToJpeg(Rect(0, 0, width, height), 100, baos)
        // Encodes the NV21 frame to a quality-100 JPEG in memory and decodes it back, which gives
        // a Bitmap the scan APIs accept.
        return BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().size)
    }

    override fun handleMessage(message: Message) {
        Log.e(TAG, message.what.toString())
        // A pending clear request is cancelled on every message, so an earlier scheduled clear
        // does not wipe a fresh result.
        removeMessages(CLEAR_INFO_MESSAGE)
        if (message.what == SUCCESS_MESSAGE) {
            if (message.obj is Array<*>) {
                iCameraResult.updateScanInfo(message.obj as Array<HmsScan>)
            }
        } else if (message.what == CLEAR_INFO_MESSAGE) {
            //清空扫码提示信息
            iCameraResult.clearScanInfo()
        }
    }

    /**
     * 停止预览并结束解码线程
     */
    fun quit() {
        try {
            cameraOperation.stopPreview()
            // Quitting the looper ends the decode loop, and join waits at most 500 ms for the
            // thread to finish.
            decodeHandle.looper.quit()
            decodeThread.join(500L)
        } catch (e: InterruptedException) {
            Log.w(TAG, e)
        }
    }

    /**
     * 重新请求相机预览帧进行识别
     *
     * @param zoomValue 相机的放大系数
     */
    fun restart(zoomValue: Double) {
        // Hands decodeHandle to the camera so that the next preview frame is delivered there as a
        // message.
        cameraOperation.callbackFrame(decodeHandle, zoomValue)
    }

    companion object {
        private const val TAG = "MainHandler"

        /**
         * 成功后通知消息
         */
        const val SUCCESS_MESSAGE = 0

        /**
         * 清除消息
         */
        const val CLEAR_INFO_MESSAGE = 1

        /**
         * 默认的放大系数
         */
        private const val DEFAULT_ZOOM = 1.0
    }
}
