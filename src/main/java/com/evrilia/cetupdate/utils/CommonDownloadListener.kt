/*
 * Shows a download progress dialog as soon as it is built and drives that dialog from the events
 * that BaseUpdateConfig.downLoadApk reports. For a forced update the dialog can't be cancelled,
 * and its progress-view action also finishes the activity. A failure goes to block as (false,
 * true), or to a toast when there is no block. Retrying passes this same listener back to
 * downLoadApk, so the one dialog follows every attempt.
 */
package com.evrilia.cetupdate.utils

import android.app.Activity
import android.widget.Toast
import com.evrilia.cetupdate.R
import com.evrilia.cetupdate.bean.CETUpdateBean
import com.evrilia.cetupdate.i.CETDownloadFileListener
import com.evrilia.cetupdate.view.CETUpdateDialog
import java.io.File

class CommonDownloadListener(
    private val appBean: CETUpdateBean,
    private val activity: Activity,
    private val block: ((Boolean, Boolean) -> Unit)? = null
) : CETDownloadFileListener {

    private lateinit var progressDialog: CETUpdateDialog

    init {
        progressDialog = CETUpdateDialog(activity)
        progressDialog.setInfo("下载中...")
        if (appBean.needForceUpdate) {
            progressDialog.setCancelable(false)
            progressDialog.setProgressView {
                progressDialog.dismiss()
                activity.finish()
            }
        } else {
            progressDialog.setCancelable(true)
            progressDialog.setProgressView {
                progressDialog.dismiss()
            }
        }
        progressDialog.show()
    }

    override fun downloadFailed() {
        block?.invoke(false, true)
        if (block == null) {
            Toast.makeText(activity.applicationContext, R.string.download_failed, Toast.LENGTH_SHORT).show()
        }
        progressDialog.setRetryView {
            BaseUpdateConfig.downLoadApk(appBean.downloadURL, this)
        }
    }


    /**
     * Only the first argument is used, and a null first value leaves the dialog unchanged.
     */
    override fun onProgressUpdate(vararg args: Int?) {
        args[0]?.let {
            progressDialog.updateProgress(it)
        }
    }

    override fun downloadSuccessful(file: File) {
        // If the user has already dismissed the dialog, no install is started.
        if (progressDialog.isShowing) {
            progressDialog.setSuccessView {
                BaseUpdateConfig.installApk(file)
            }
            // Installation starts right away, and the success view's action can start it again.
            BaseUpdateConfig.installApk(file)
        }
    }
}
