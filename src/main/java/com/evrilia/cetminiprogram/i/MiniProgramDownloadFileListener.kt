/*
 * Download callbacks; FileDownloadManagerUtils passes progress as one 0 to 100 value.
 */
package com.evrilia.cetminiprogram.i

import java.io.File

interface MiniProgramDownloadFileListener {
    fun onProgressUpdate(vararg args: Int?)

    fun downloadFailed()

    fun downloadSuccessful(file: File)
}
