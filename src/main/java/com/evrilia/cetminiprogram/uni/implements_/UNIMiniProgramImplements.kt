/*
 * Implements MiniProgramDelegate on top of the DCloud uni-mini-program SDK (DCUniMPSDK).
 * initMiniProgram must run first: it stores the application that other code such as
 * MiniProgramManager reads, initializes the SDK, routes SDK events to MiniProgramEventHandler and
 * to any registered callback, and clears the SDK's app base directory. Starting a mini-program
 * opens an app the SDK already has; otherwise it releases a .wgt copied from assets and opens the
 * app from the release callback. Downloaded packages go through the same release step, with a
 * confirmation dialog when the target app is the one currently open. uniClient holds the handle of
 * the last opened app, which is used for running checks and for closing it.
 */
package com.evrilia.cetminiprogram.uni.implements_

import android.app.Application
import android.text.TextUtils
import android.widget.Toast
import com.evrilia.cetminiprogram.R
import com.evrilia.cetminiprogram.activity.UniMiniProgramActivityDialog
import com.evrilia.cetminiprogram.download.FileDownloadManagerUtils
import com.evrilia.cetminiprogram.i.MiniProgramDataBean
import com.evrilia.cetminiprogram.i.MiniProgramDelegate
import com.evrilia.cetminiprogram.i.MiniProgramEventCallBack
import com.evrilia.cetminiprogram.log.MiniProgramLogUtils
import com.evrilia.cetminiprogram.utils.AssetFileUtils
import com.evrilia.operationplugin.mini.MiniProgramEventHandler
import io.dcloud.feature.sdk.DCSDKInitConfig
import io.dcloud.feature.sdk.DCUniMPSDK
import io.dcloud.feature.sdk.Interface.IUniMP
import io.dcloud.feature.unimp.config.IUniMPReleaseCallBack
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration
import java.io.File

class UNIMiniProgramImplements : MiniProgramDelegate {
    /**
     * Only one event callback is held; setOnMiniProgramEventCallBack replaces any earlier one.
     */
    private var miniProgramEventCallBack: MiniProgramEventCallBack? = null
    private var uniClient: IUniMP? = null

    init {
        // Sets the shared package extension when the object is constructed, before initMiniProgram
        // runs.
        MiniProgramDelegate.FILE_TYPE = "wgt"
    }

    override fun initMiniProgram(application: Application) {
        MiniProgramDelegate.application = application
        val uniInitConfig = DCSDKInitConfig.Builder()
            .setCapsule(true)
            .setEnableBackground(false)
            .build()
        DCUniMPSDK.getInstance().initialize(application, uniInitConfig)
        DCUniMPSDK.getInstance()
            .setOnUniMPEventCallBack { mpId, event, data, callback ->
                MiniProgramEventHandler.uniMPEventCallBack(mpId, event, data)
                // MiniProgramEventHandler sees every event, but the registered callback only gets
                // events with a non-empty mpId. Its reply is passed back to the SDK through
                // callback.
                if (miniProgramEventCallBack != null) {
                    if (!mpId.isNullOrEmpty()) {
                        miniProgramEventCallBack?.onMiniProgramEventCallBack(
                            mpId,
                            event,
                            data
                        ) {
                            callback.invoke(it)
                        }
                    }
                }
            }
        MiniProgramLogUtils.d("initMiniProgram")
        // Runs on every init and removes whatever the SDK had unpacked under its app base path.
        delWgtFile()
    }

    override fun startLocalMiniProgram(builderBean: MiniProgramDataBean, isNeedToast: Boolean) {
        // If the SDK reports the app as present, it opens directly. Otherwise "<mpId>.wgt" is
        // copied from assets into FILE_SAVE_PATH and released first.
        val isExists = DCUniMPSDK.getInstance().isExistsApp(builderBean.mpId)
        if (isExists) {
            MiniProgramLogUtils.d("try Start Local MiniProgram")
            openMiniProgram(builderBean)
        } else {
            val filePath = AssetFileUtils.getAssetData(
                MiniProgramDelegate.application,
                "${builderBean.mpId}.wgt",
                FileDownloadManagerUtils.FILE_SAVE_PATH
            )
            // A null path means no usable asset was found; the toast is shown only when the caller
            // asked for it.
            if (null == filePath) {
                MiniProgramLogUtils.d("can not find MiniProgram")
                if (isNeedToast) {
                    Toast.makeText(
                        MiniProgramDelegate.application,
                        R.string.mini_load_fail,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                val wgt = File(filePath)
                // The app opens only after the release callback fires, because opening needs the
                // unpacked files; the callback's arguments are not checked.
                releaseWgtFile(builderBean, wgt) { _, _ ->
                    openMiniProgram(builderBean)
                }
            }
        }
    }

    private fun openMiniProgram(builderBean: MiniProgramDataBean) {
        val config = UniMPOpenConfiguration()
        config.extraData = builderBean.arguments
        config.redirectPath = builderBean.redirectPath
        // Each open overwrites uniClient, so it tracks only the most recently opened app.
        uniClient = DCUniMPSDK.getInstance()
            .openUniMP(MiniProgramDelegate.application, builderBean.mpId, config)
    }

    private fun releaseWgtFile(
        builderBean: MiniProgramDataBean,
        wgtFile: File,
        callback: IUniMPReleaseCallBack
    ) {
        val uniMPReleaseConfiguration = UniMPReleaseConfiguration()
        uniMPReleaseConfiguration.wgtPath = wgtFile.absolutePath
        // The SDK unpacks the wgt into its run path for this mpId and then calls callback.
        DCUniMPSDK.getInstance().releaseWgtToRunPath(
            builderBean.mpId,
            uniMPReleaseConfiguration,
            callback
        )
    }

    override fun onDownloadMiniProgramSuccess(builderBean: MiniProgramDataBean, file: File) {
        MiniProgramLogUtils.d("releaseWgt " + file.absolutePath)
        if (isMiniProgramRunning()) {
            // The running app is the one being updated and its files are in use, so the user
            // confirms in a dialog. After confirmation the app is closed, the package is released
            // and the app is reopened.
            if (builderBean.mpId == uniClient?.appid) {
                //资源被正在运行的小程序占用,延迟释放
                UniMiniProgramActivityDialog.openDialog(builderBean) {
                    uniClient?.closeUniMP()
                    releaseWgtFile(builderBean, file) { _, _ ->
                        openMiniProgram(builderBean)
                    }
                }
                return
            }
        }
        // isMiniProgramRunning is checked again when the release finishes, so a different app that
        // is running at that moment is not replaced.
        releaseWgtFile(builderBean, file) { _, _ ->
            if (!isMiniProgramRunning()) {
                openMiniProgram(builderBean)
            }
        }
    }

    override fun isMiniProgramRunning(): Boolean {
        // Returns false when no app has been opened yet.
        return uniClient?.isRunning ?: false
    }

    override fun setOnMiniProgramEventCallBack(callback: MiniProgramEventCallBack) {
        this.miniProgramEventCallBack = callback
    }

    private fun delWgtFile() {
        val appBasePath =
            DCUniMPSDK.getInstance().getAppBasePath(MiniProgramDelegate.application)
        if (!TextUtils.isEmpty(appBasePath)) {
            val isDel = deleteDir(appBasePath)
            MiniProgramLogUtils.d("$appBasePath---del:$isDel")
        }
    }

    /**
     * Deletes children before the directory itself, because File.delete fails on a non-empty
     * directory. It stops and returns false at the first failed deletion, leaving the remaining
     * entries in place.
     */
    fun deleteDir(dirPath: String?): Boolean {
        val dir = File(dirPath)
        if (dir.isDirectory) {
            val children = dir.list()
            for (c in children) {
                if (!deleteDir(dir.path + "/" + c)) {
                    return false
                }
            }
        }
        return dir.delete()
    }
}
