package com.evrilia.cetuiplugin.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

object ShareUtils {
    /** The system share sheet for one image, readable by the receiving app. */
    fun shareImg(context: Context, uri: Uri) {
        val send = Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
