/*
 * Starts a mini program from its local copy, then asks the server whether a newer package exists
 * for its mpId and chosen environment. The reply is parsed with Gson and leads to a download when
 * judgeShouldUpdate says so. On success the version data is stored and the file goes to
 * onDownloadMiniProgramSuccess. Failures only log and show a toast.
 */
package com.evrilia.cetminiprogram.i

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast

import com.evrilia.cetminiprogram.R
import com.evrilia.cetminiprogram.bean.MiniProgramResponse
import com.evrilia.cetminiprogram.download.FileDownloadManagerUtils
import com.evrilia.cetminiprogram.log.MiniProgramLogUtils
import com.evrilia.cetminiprogram.manager.MiniProgramManager
import com.evrilia.cetminiprogram.net.HttpUtils
import com.evrilia.cetminiprogram.view.LoadCircularCombinationView

import com.google.gson.Gson

import java.io.File

interface MiniProgramDelegate {

    /**
     * application is the context for toasts and for the dialog activity's Intent, and FILE_TYPE is
     * passed to every download. Reading either before it is assigned throws.
     */
    companion object{
        lateinit var application: Application
        lateinit var FILE_TYPE: String
    }

    /**
     * Gates both the update decision and the error toast.
     */
    fun isMiniProgramRunning(): Boolean

    /**
     *  初始化小程序
     */
    fun initMiniProgram(application: Application)

    /**
     * 设置小程序事件回调事件
     */
    fun setOnMiniProgramEventCallBack(callback: MiniProgramEventCallBack)

    /**
     * 启动本地小程序
     */
    fun startLocalMiniProgram(builderBean: MiniProgramDataBean, isNeedToast: Boolean = true)

    /**
     * 启动小程序
     * 先启动本地小程序，再请求网络后台拉取新的小程序压缩包
     */
    fun startMiniProgram(builderBean: MiniProgramDataBean,view: LoadCircularCombinationView? = null) {
        MiniProgramLogUtils.d("startMiniProgram")
        // false is passed for isNeedToast, and the network check follows right after the local
        // start returns.
        startLocalMiniProgram(builderBean, false)
        handleBackgroundDownload(builderBean, view)
    }

    fun onDownloadMiniProgramSuccess(builderBean: MiniProgramDataBean, file: File)

    /**
     * 请求网络小程序
     */
    fun requestNetMiniProgram(builderBean: MiniProgramDataBean, block: (String?) -> Unit){
        val mpId = builderBean.mpId
        val env = if (MiniProgramManager.getIsTestVersion()) HttpUtils.TEST_ENV else HttpUtils.RELEASE_ENV
        // mpId is inserted in quotes and env without them; with mpId abc the body reads
        // {"mpId":"abc","env": followed by the env value.
        val body = """{
    "mpId":"$mpId",
    "env": $env
}"""
        val requestUrl = getMiniFileUrl() +"/publish/mp/api/mobile/check"
        MiniProgramLogUtils.d("requestNetMiniProgram body is $body\nrequestUrl $requestUrl")
        HttpUtils.handleNetRequest(requestUrl, "POST", body, block)
    }

    /**
     * 判断是否需要更新小程序
     * true 需要更新
     * false 不需要
     */
    private fun judgeShouldUpdate(builderBean: MiniProgramDataBean, response: MiniProgramResponse): Boolean {
        val localMiniVersionData = MiniProgramManager.getLocalMiniVersionData(builderBean.mpId ?: "")
        // initMiniProgram wipes the installed programs but not their stored md5: with nothing
        // running (not installed, not in assets) the same md5 is downloaded again.
        if (localMiniVersionData != null && localMiniVersionData.md5 == response.data!!.md5 && isMiniProgramRunning()) return false
        return true
    }

    /**
     * 展示错误提示吐司
     */
    private fun showErrorToast(){
        // Posted to the main looper so the toast is made on the main thread; the running check is
        // done when the post runs.
        Handler(Looper.getMainLooper()).post {
            if (!isMiniProgramRunning()){
                Toast.makeText(application, R.string.mini_load_fail, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun getMiniFileUrl(): String{
        return if (!TextUtils.isEmpty(MiniProgramManager.getMiniFileUrl())) MiniProgramManager.getMiniFileUrl()!!
        else "https://mobile-s1.example"
    }

    /**
     * 后台处理下载
     */
    private fun handleBackgroundDownload(builderBean: MiniProgramDataBean, view: LoadCircularCombinationView? = null){
        requestNetMiniProgram(builderBean) {
            MiniProgramLogUtils.d("requestNetMiniProgram response is $it")
            try {
                // A null reply makes fromJson return null, so reading code throws and lands in the
                // catch below, like malformed JSON.
                val response = Gson().fromJson(it, MiniProgramResponse::class.java)
                if (response.code == HttpUtils.SUCCESS_CODE && response.data != null){
                    val shouldUpdate = judgeShouldUpdate(builderBean, response)
                    // When no update is needed, nothing further happens and no toast is shown.
                    if (shouldUpdate){
                        handleDownload(builderBean, response, view)
                    }
                } else {
                    showErrorToast()
                }

            } catch (e: Exception){
                showErrorToast()
                MiniProgramLogUtils.e("error is ${e.message?: "null"}")
            }
        }
    }

    /**
     * 下载资源
     * 下载完成回调 onDownloadMiniProgramSuccess
     */
    private fun handleDownload(builderBean: MiniProgramDataBean, response:MiniProgramResponse, view: LoadCircularCombinationView? = null){
        MiniProgramLogUtils.d("should update miniProgram")
        val miniFileUrl = getMiniFileUrl()
        FileDownloadManagerUtils.downloadFile(
            miniFileUrl + (response.data!!.filePath),
            FILE_TYPE,
            object : MiniProgramDownloadFileListener {
                override fun onProgressUpdate(vararg args: Int?) {
                    // Only the first progress value is used; a null value or a null view is
                    // ignored.
                    args[0]?.let { progress ->
                        view?.updateProgress(progress)
                    }
                }

                override fun downloadFailed() {
                    showErrorToast()
                    MiniProgramLogUtils.e("downloadFailed")
                }

                override fun downloadSuccessful(file: File) {
                    MiniProgramLogUtils.d("downloadSuccessful ${file.absolutePath}")
                    // Version data is saved before the implementation gets the file, so the new
                    // md5 is recorded even if handling the file later fails.
                    MiniProgramManager.saveMiniVersionData(response.data!!)
                    onDownloadMiniProgramSuccess(builderBean, file)
                }
            })
    }
}
