/*
 * Downloads a file over HTTP on a new plain thread into the mini-program folder under filesDir.
 * Every listener call is posted to a main-thread handler, so listeners may touch views directly.
 * Progress posts come first, then the outcome.
 */
package com.evrilia.cetminiprogram.download

import android.os.Handler
import android.os.Looper

import com.evrilia.cetminiprogram.i.MiniProgramDelegate
import com.evrilia.cetminiprogram.i.MiniProgramDownloadFileListener

import java.io.File
import java.net.HttpURLConnection
import java.net.URL

object FileDownloadManagerUtils {

    /** Where downloaded and unpacked-from-assets mini programs are kept. */
    val FILE_SAVE_PATH: String
        get() = File(MiniProgramDelegate.application.filesDir, "mini_program").absolutePath

    /**
     * Downloads url into FILE_SAVE_PATH as "<name>.<fileType>" on a worker thread; the listener
     * hears the percent done, then the file or the failure, on the main thread.
     */
    fun downloadFile(url: String, fileType: String, listener: MiniProgramDownloadFileListener) {
        val main = Handler(Looper.getMainLooper())
        Thread {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                // Five seconds for the connection and for each read wait, not for the whole
                // download.
                connection.connectTimeout = 5000
                connection.readTimeout = 5000
                val total = connection.contentLengthLong
                // The name is the URL's last segment without its extension plus fileType:
                // ".../abc.zip" with "wgt" saves as abc.wgt. A segment with no dot is kept whole,
                // and an existing file with that name is overwritten.
                val file = File(FILE_SAVE_PATH, url.substringAfterLast('/').substringBeforeLast('.') + "." + fileType)
                file.parentFile?.mkdirs()
                connection.inputStream.use { input ->
                    file.outputStream().use { out ->
                        val buffer = ByteArray(8192)
                        var done = 0L
                        var n: Int
                        while (input.read(buffer).also { n = it } != -1) {
                            out.write(buffer, 0, n)
                            done += n
                            // Without a Content-Length the total is -1, so no progress is posted,
                            // only the outcome.
                            if (total > 0) {
                                // Multiplying before dividing keeps integer precision: 4096 of
                                // 8192 bytes gives 50. Each chunk posts, so one percent may
                                // repeat.
                                val percent = (done * 100 / total).toInt()
                                main.post { listener.onProgressUpdate(percent) }
                            }
                        }
                    }
                }
                main.post { listener.downloadSuccessful(file) }
            } catch (e: Exception) {
                e.printStackTrace()
                main.post { listener.downloadFailed() }
            } finally {
                // Runs on success and failure alike, releasing the connection.
                connection.disconnect()
            }
        }.start()
    }
}
