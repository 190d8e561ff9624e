/*
 * Opens documents inside the app through the Tencent TBS reader, or hands them to another app with
 * an ACTION_VIEW intent, and checks whether a file holds an image. openFile uses the internal flag
 * to choose between an embedded TbsReaderView and the QbSdk reader screen. intentOpenFile builds a
 * file URI on old Android versions and a FileProvider content URI on newer ones.
 */
package com.evrilia.wrong.utils

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.content.FileProvider
import com.evrilia.component.ComponentApplication
import com.evrilia.component.R
import com.evrilia.component.utils.ContentResolverHelper
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsReaderView
import java.io.File

object OpenFileUtils {

    /**
     * 打开文件
     * */
    fun openFile(
        tbsReaderView: TbsReaderView,
        context: Context,
        path: String,
        internal: Boolean,
        onCloseClosure: () -> Unit
    ) {
        if (internal) {
            val bundle = Bundle()
            // The embedded reader gets a scratch directory under the app's external files
            // directory, created here on first use.
            val file: File = File(
                ComponentApplication.application.getExternalFilesDir(null),
                "/data/cache/TbsReaderTemp"
            )
            if (!file.exists()) {
                file.mkdirs()
            }
            bundle.putString("filePath", path)
            bundle.putString("tempPath", file.absolutePath)
            tbsReaderView.openFile(bundle)
        } else {
            // onCloseClosure runs only when the reader reports the TbsReaderDialogClosed value;
            // any other callback value is ignored.
            QbSdk.openFileReader(
                context,
                path,
                null
            ) {
                if (it == "TbsReaderDialogClosed") {
                    onCloseClosure.invoke()
                }
            }
        }
    }

    /**
     * 打开文件
     * */
    fun intentOpenFile(context: Context, path: String, type: String) {
        val intent = Intent()
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.action = Intent.ACTION_VIEW
        // Before API 24 a raw file URI is allowed. From API 24 on, file URIs passed to other apps
        // fail, so the code uses a content URI with a temporary read grant and lets the user pick
        // the app from a chooser.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            val uri = Uri.fromFile(File(path))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setDataAndType(uri, type)
            context.startActivity(intent)
        } else {
            val uri = FileProvider.getUriForFile(
                context,
                ContentResolverHelper.fileProviderName, File(path)
            )
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uri, type)
            context.startActivity(
                Intent.createChooser(
                    intent, context.getString(R.string.open_choose_file)
                )
            )
        }
    }

    /**
     * 判定是否为图片
     * */
    fun isPicture(file: File): Boolean {
        // A missing file is not a picture; otherwise the file counts as one unless BitmapFactory
        // leaves width or height at -1.
        if (!file.exists()) {
            return false
        }
        val options = BitmapFactory.Options()
        BitmapFactory.decodeFile(file.toString(), options)
        options.inJustDecodeBounds = true
        if (options.outWidth == -1 || options.outHeight == -1) {
            return false
        }
        return true
    }
}
