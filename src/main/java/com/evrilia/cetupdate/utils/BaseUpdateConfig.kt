/*
 * Downloads an APK on a background thread into filesDir/update/update.apk and posts progress,
 * success or failure to the listener on the main looper. installApk then opens the package
 * installer for a file through the app's FileProvider. A file handed over by downloadSuccessful is
 * what installApk expects. Each download writes to the same file path.
 */
package com.evrilia.cetupdate.utils

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.core.content.FileProvider
import com.evrilia.cetupdate.CETUpdateApplication
import com.evrilia.cetupdate.i.CETDownloadFileListener
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** Downloads the APK into the app's storage and hands it to the installer. */
object BaseUpdateConfig {

    fun downLoadApk(url: String, listener: CETDownloadFileListener) {
        val main = Handler(Looper.getMainLooper())
        Thread {
            try {
                // Any connect or read error, here or in the inner block, reaches the outer catch
                // and reports downloadFailed.
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.connectTimeout = 10000
                connection.readTimeout = 10000
                try {
                    // This is -1 when the server sends no length; progress reports are then
                    // skipped, but the download goes on.
                    val total = connection.contentLengthLong
                    val dir = File(CETUpdateApplication.application.filesDir, "update").apply { mkdirs() }
                    val file = File(dir, "update.apk")
                    connection.inputStream.use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            var done = 0L
                            var read = input.read(buffer)
                            while (read >= 0) {
                                output.write(buffer, 0, read)
                                done += read
                                if (total > 0) {
                                    // done*100 is computed as a Long before dividing, so 3,000,000
                                    // of 12,000,000 bytes gives 25.
                                    val percent = (done * 100 / total).toInt()
                                    main.post { listener.onProgressUpdate(percent) }
                                }
                                read = input.read(buffer)
                            }
                        }
                    }
                    main.post { listener.downloadSuccessful(file) }
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                main.post { listener.downloadFailed() }
            }
        }.start()
    }

    fun installApk(file: File) {
        val context = CETUpdateApplication.application
        // The authority is the package name plus ".fileprovider", and the grant flag lets the
        // installer read the file.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }
}
