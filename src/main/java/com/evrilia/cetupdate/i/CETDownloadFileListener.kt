package com.evrilia.cetupdate.i

import java.io.File

/** Progress of an APK download; called on the main thread. */
interface CETDownloadFileListener {
    fun downloadFailed()

    /** args[0] is the percentage done. */
    fun onProgressUpdate(vararg args: Int?)

    fun downloadSuccessful(file: File)
}
