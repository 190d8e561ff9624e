package com.evrilia.report.utils

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File

/**
 * Tapping the "download succeeded" notification lands here: the exported file (extra "string_path")
 * is opened in an app that shows spreadsheets, through the app's FileProvider.
 */
class NotifyReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val path = intent.getStringExtra("string_path") ?: return
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(path))
        val view = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            context.startActivity(view)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "\u6ca1\u6709\u53ef\u6253\u5f00\u8868\u683c\u7684\u5e94\u7528", Toast.LENGTH_SHORT).show()
        }
    }
}
