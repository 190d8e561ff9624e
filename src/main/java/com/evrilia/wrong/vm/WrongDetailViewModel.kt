/*
 * Streams a response body into a file under dirPath and returns that file's absolute path. It
 * returns null when the body is null or when an IOException is caught.
 */
package com.evrilia.wrong.vm

import android.util.Log

import com.evrilia.component.vm.BaseWisViewModel

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import okhttp3.ResponseBody

/**
 * 缺陷详情
 */
class WrongDetailViewModel: BaseWisViewModel() {

    /**
     * 创建文件到指定路径
     * @param body 文件数据
     * @param fileName 文件名称
     */
    fun createFile(dirPath: String,body: ResponseBody?, fileName: String?): String? {
        if (body == null) {
            return null
        }
        try {
            val file = File(dirPath)
            if (!file.exists()) {
                file.mkdirs()
            }

            // A null fileName becomes the text "null" in this string template.
            val targetFile = File("$dirPath/$fileName")
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null
            try {
                val buffer = ByteArray(4096)
                inputStream = body.byteStream()
                outputStream = FileOutputStream(targetFile)
                while (true) {
                    val read: Int = inputStream!!.read(buffer)
                    // read returns -1 only at end of stream. Otherwise it returns how many bytes
                    // it filled, so a final 100-byte chunk writes 100 bytes, not 4096.
                    if (read == -1) {
                        break
                    }
                    outputStream.write(buffer, 0, read)
                }
                outputStream.flush()
                return targetFile.absolutePath
            } catch (e: IOException) {
                e.printStackTrace()
                Log.e("createFile", Unit.toString())
            } finally {
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            Log.e("createFile", Unit.toString())
        }
        return null
    }
}
