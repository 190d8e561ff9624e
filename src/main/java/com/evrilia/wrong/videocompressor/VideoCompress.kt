/*
 * Compresses a video on a new thread by running VideoProcessor from the source path to the
 * destination path with a bit rate of 256 * 1000. A main-looper Handler reports to the listener.
 * onStart runs synchronously on the caller's thread before the worker starts. Progress, success
 * and failure are each posted to the main thread.
 */
package com.evrilia.wrong.videocompressor

import android.os.Handler
import android.os.Looper
import com.evrilia.component.ComponentApplication
import com.hw.videoprocessor.VideoProcessor

/**
 * 低版本视频压缩：transcodes on a worker thread at a low bit rate through VideoProcessor and
 * reports to the listener on the main thread.
 */
object VideoCompress {

    interface CompressListener {
        fun onStart()
        fun onSuccess()
        fun onFail()
        fun onProgress(percent: Float)
    }

    @JvmStatic
    fun compressVideoLow(src: String, dest: String, listener: CompressListener) {
        val main = Handler(Looper.getMainLooper())
        listener.onStart()
        Thread {
            try {
                VideoProcessor.processor(ComponentApplication.application)
                    .input(src)
                    .output(dest)
                    .bitrate(256 * 1000)
                    .progressListener { main.post { listener.onProgress(it * 100) } }
                    .process()
                main.post { listener.onSuccess() }
            } catch (e: Exception) {
                main.post { listener.onFail() }
            }
        }.start()
    }
}
