/*
 * Saves, shrinks, downloads and opens media files from one object with no per-call state. saveImg
 * decodes Base64 JPEG text and writes it into the shared Images collection through MediaStore on
 * an IO coroutine, then reports through a callback on that worker thread. videoCompress re-encodes
 * a video on a new thread and keeps the source's size. compressImgToSize writes a smaller JPEG to
 * a file, and createFile copies a downloaded response body to disk and returns its path.
 * intentOpenFile hands a path to another app, and the two path fields are built once from
 * PickUtils.getRootDir when the object is first used.
 */
package com.evrilia.component.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.widget.Toast
import androidx.core.content.FileProvider
import com.evrilia.cetuiplugin.utils.PickUtils
import com.evrilia.component.ComponentApplication
import com.evrilia.component.R
import com.hw.videoprocessor.VideoProcessor
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

object FileStoreUtil {
    //文件存储根目录
    val APP_BASE_FILE_PATH = PickUtils.getRootDir(ComponentApplication.application) + "/智慧电管家"
    val KNOWLEDGE_PATH =
        PickUtils.getRootDir(ComponentApplication.application) + "/智慧电管家/知识库"
    /**
     * Byte limit for compressImgToSize: 2 * 1024 * 1024 = 2097152 bytes.
     */
    const val IMG_MAX_SIZE = 2 * 1024 * 1024

    fun saveImg(img64: String, nameSpace: String, result: (Boolean, String) -> Unit) {
        // Spaces become '+' and a JPEG data-URL prefix is removed, so only the bare Base64 payload
        // reaches decode; other data-URL prefixes stay in place.
        val fixedImg64 = img64.replace(" ", "+").replace("data:image/jpeg;base64,", "")
        runCatching {
            // launch returns at once, so saveImg never waits for the write; errors inside the
            // coroutine are caught by the inner runCatching and reported through result, not by
            // this outer one.
            CoroutineScope(Dispatchers.IO).launch {
                var outputStream: OutputStream? = null //IO操作
                var isSuccessful = false
                var uri: Uri? = null
                var contentResolver: ContentResolver? = null
                runCatching {
                    val array = Base64.decode(fixedImg64, Base64.DEFAULT)
                    val contentValue =
                        ContentResolverHelper.getPictureContentValue(nameSpace, array.size.toLong())
                    val resolver = ComponentApplication.application.contentResolver
                    contentResolver = resolver
                    // insert returns the new row's Uri; a null Uri makes the !! below throw, which
                    // the failure branch reports.
                    uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValue)
                    outputStream = resolver.openOutputStream(uri!!)?.apply {
                        write(array)
                        flush()
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Clearing IS_PENDING on Android 10 and later publishes the finished item
                        // so the gallery and other apps can see it.
                        resolver.update(uri!!, ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }, null, null)
                    }
                }.onSuccess {
                    isSuccessful = true
                }.onFailure {
                    // Deleting the inserted row keeps a failed save from leaving an empty entry in
                    // the collection.
                    uri?.let {
                        contentResolver?.delete(
                            it, null, null
                        )
                    }
                    result(false, it.message ?: "")
                }
                // Success is reported after the try block, so each run calls result once: false
                // with the error message, or true with an empty string.
                if (isSuccessful) result(true, "")
                outputStream?.close()
            }
        }
    }

    /**
     * Unlike saveImg, no prefix is stripped and no spaces are fixed, so the input must already be
     * a bare Base64 payload.
     */
    fun trans64ToBitmap(img64: String): Bitmap {
        val array = Base64.decode(img64, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(array, 0, array.size)
    }

    fun videoCompress(
        context: Context,
        inputVideoPath: String,
        outputVideoPath: String,
        block: (String) -> Unit
    ) {
        // A missing input is handed back unchanged, so the caller gets the original path instead
        // of a compressed one.
        if (!File(inputVideoPath).exists()) {
            block(inputVideoPath)
            return
        }
        val retriever = MediaMetadataRetriever()
        // Errors from opening the source are swallowed here; missing or non-numeric width and
        // height values become 0.
        runCatching {
            retriever.setDataSource(inputVideoPath)
        }
        val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: 0
        val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: 0
        Log.d("videoCompress", "start $inputVideoPath")
        // process runs on this new thread, so videoCompress returns before compression ends and
        // the output path arrives only through block.
        Thread {//开启子线程，避免阻塞主线程
            VideoProcessor.processor(context)
                .input(inputVideoPath)
                .output(outputVideoPath)
                .bitrate(512 * 1000)//码率
                .outWidth(width)
                .outHeight(height)
                .progressListener {
                    // block fires only when progress reaches exactly 1f; if progress never reports
                    // 1f, block is never called.
                    if (it == 1f) { //进度回调
                        Log.d("videoCompress", "end $inputVideoPath")
                        block(outputVideoPath)
                    }
                }
                .process()
        }.start()
    }

    /**
     * Re-encodes the file as JPEG at quality 90, then lowers quality by 5 until the bytes fit in
     * IMG_MAX_SIZE (2 * 1024 * 1024 = 2097152) or quality reaches 0. At 0 the result is kept even
     * if it is still too large. Returns false if the file cannot be decoded as a picture or writing
     * toFile fails.
     */
    fun compressImgToSize(oldFilePath: String, toFile: File): Boolean {
        val bitmap = BitmapFactory.decodeFile(oldFilePath) ?: return false
        val byteArrayOutputStream = ByteArrayOutputStream()
        var quality = 90
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream)
        // Example: if quality 90 gives 3 MB, 85 gives 2.5 MB and 80 gives 1.9 MB, the picture is
        // encoded three times and written at 80. At most 19 encodes run, from 90 down to 0 in
        // steps of 5.
        while (byteArrayOutputStream.size() > IMG_MAX_SIZE && quality > 0) {
            byteArrayOutputStream.reset()
            quality -= 5
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream)
        }
        return try {
            val outputStream = FileOutputStream(toFile)
            outputStream.write(byteArrayOutputStream.toByteArray())
            outputStream.flush()
            outputStream.close()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }


    fun createFile(
        body: ResponseBody?, baseUrl: String, fileName: String?
    ): String {
        // A null body shows the failure toast and returns an empty string, the same value every
        // failure path returns.
        if (body == null) {
            Toast.makeText(ComponentApplication.application, "下载失败", Toast.LENGTH_SHORT).show()
            return ""
        }

        // 关闭流时的异常同样按下载失败处理
        return try {
            // The result of mkdirs is not checked; if the folder is missing, FileOutputStream
            // throws FileNotFoundException, an IOException, and the inner catch reports failure.
            val dir = File(baseUrl)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null
            // Slashes in the name become underscores, so the file lands directly in baseUrl and
            // not in a subfolder.
            val file = File("$baseUrl/${fileName?.replace("/", "_")}")
            try { //IO操作可能会有异常 需捕获
                val buffer = ByteArray(4096)
                val fileSize = body.contentLength()
                inputStream = body.byteStream()
                outputStream = FileOutputStream(file)
                // Copies in 4096-byte chunks until read returns -1 at end of stream, writing only
                // the bytes read each time.
                while (true) {
                    val read = inputStream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    outputStream.write(buffer, 0, read)
                }
                outputStream.flush()
                Toast.makeText(ComponentApplication.application, "下载成功", Toast.LENGTH_SHORT).show()
                // On success the try block's value is the full path of the written file.
                file.path
            } catch (e: IOException) {
                Toast.makeText(ComponentApplication.application, "下载失败", Toast.LENGTH_SHORT).show()
                e.printStackTrace()
                Log.e("createFile", Unit.toString())
                ""
            } finally { //资源回收
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: IOException) {
            Toast.makeText(ComponentApplication.application, "下载失败", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
            Log.e("createFile", Unit.toString())
            ""
        }
    }

    /**
     * 通过Intent告诉手机打开对应的文件
     *
     * @param context Context
     * @param path 文件路径
     */
    fun intentOpenFile(context: Context, path: String) {
        try {
            // The MIME type is taken from the path and set on the intent, so the system can offer
            // matching viewers.
            val type: String = FileEnumUtils.getMIMEType(path)
            val intent = Intent()
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.action = Intent.ACTION_VIEW
            // Before Android 7 a plain file Uri works. From Android 7 on, giving file Uris to
            // other apps raises FileUriExposedException, so a FileProvider content Uri with a read
            // grant is used instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                val uri: Uri = Uri.fromFile(File(path))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) //不加的话Intent找不到Activity
                intent.setDataAndType(uri, type)
                context.startActivity(intent)
            } else {
                val uri: Uri = FileProvider.getUriForFile(
                    context,
                    ContentResolverHelper.fileProviderName,
                    File(path)
                )
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.setDataAndType(uri, type)
                // A chooser is shown each time, titled with the open_choose_file string.
                context.startActivity(
                    Intent.createChooser(
                        intent,
                        context.getString(R.string.open_choose_file)
                    )
                )
            }
        } catch (e: Exception) {
            // Any failure, including no app that can open the type, is only logged through Ext.log
            // and never shown to the user.
            with(Ext) {
                this@FileStoreUtil.log(e.message ?: "")
            }
        }
    }
}
