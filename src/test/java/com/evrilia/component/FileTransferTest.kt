/*
 * Uploads a 70,000-byte file through the single-file and the multi-file endpoints of the component
 * repository. The returned path of each is downloaded again and compared byte for byte.
 */
package com.evrilia.component

import com.evrilia.component.net.ComponentApiService
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FileTransferTest {
    @Test
    fun filesRoundTripThroughTheFileServer() {
        val app = startComponent()
        // (it * 31).toByte() gives a fixed pattern that repeats every 256 bytes, so a truncated or
        // shifted download would not match.
        val file = File(app.cacheDir, "report.pdf").apply { writeBytes(ByteArray(70_000) { (it * 31).toByte() }) }
        val repo = ComponentApiService.iComponentApiRepository
        val part = MultipartBody.Part.createFormData("file", "现场.pdf", file.asRequestBody("application/pdf".toMediaType()))
        // runBlocking calls the suspend repository methods straight from the test thread.
        val path = runBlocking { repo.uploadImgNew(file = part) }.data!!
        // The server files the upload under faultAttachments/ and keeps the non-ASCII file name.
        assertEquals("faultAttachments/现场.pdf", path)
        assertArrayEquals(file.readBytes(), runBlocking { repo.getFileInfoNew(path) }.bytes())
        // uploadImg returns a list of paths, and single() insists there is exactly one.
        val many = runBlocking { repo.uploadImg(files = mutableListOf(part)) }.data!!
        assertArrayEquals(file.readBytes(), runBlocking { repo.getFile(many.single()) }.bytes())
    }
}
