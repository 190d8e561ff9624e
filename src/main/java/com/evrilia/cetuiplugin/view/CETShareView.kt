/*
 * Renders a QR code that points to a share address, and lets the user share that QR image to other
 * apps. The attribute-taking constructors inflate the layout, read the XML attributes and
 * optionally start a load. Each load builds a queue of network jobs and sends the response into a
 * JSON parser, which also sets platform icon visibility. The result is stored in qrCode, which the
 * share click reads later. Bitmap and view updates are posted to the main thread.
 */
package com.evrilia.cetuiplugin.view

import android.Manifest.permission.MANAGE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toBitmap

import com.bumptech.glide.Glide
import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.R.styleable
import com.evrilia.cetuiplugin.utils.EncodingUtils
import com.evrilia.cetuiplugin.utils.FileUtils
import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine
import com.evrilia.cetuiplugin.utils.NetJsonJob
import com.evrilia.cetuiplugin.utils.PermissionUtils
import com.evrilia.cetuiplugin.utils.ShareBean
import com.evrilia.cetuiplugin.utils.ShareResponse
import com.evrilia.cetuiplugin.utils.ShareUtils
import com.google.gson.Gson

import java.util.LinkedList

/**
 *<pre>
 *     desc  : 分享二维码自定义View
 *</pre>
 */
class CETShareView : RelativeLayout {


    /**
     * Last generated QR bitmap. It is null until a load produces one, and the share click stops
     * with a toast while it is null. A failed load with no fallback address keeps the previous
     * bitmap.
     */
    internal var qrCode: Bitmap? = null

    /**
     * Unlike the other two constructors, this one does not call init, so no layout is inflated and
     * no click listener is set.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, unit: Int) : super(context, attrs, unit) {
        init(attrs)
    }

    /**
     * The layout is inflated first because every later step looks up child views. auto_load
     * defaults to true, so a load starts during construction unless the attribute turns it off.
     * The attributes are recycled only after every read.
     */
    fun init(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_share_layout, this, true)

        val attributes = context.obtainStyledAttributes(attrs, styleable.CETShareView)
        val pathStr = attributes.getString(styleable.CETShareView_qr_path)
        val qrLogo = attributes.getDrawable(styleable.CETShareView_qr_logo)
        val shareIcon = attributes.getDrawable(styleable.CETShareView_share_icon)
        if (attributes.getBoolean(styleable.CETShareView_auto_load, true)) {
            updateInfo(pathStr, qrLogo)
        }
        shareIcon?.let { findViewById<ImageView>(R.id.shar_icon).setImageDrawable(shareIcon) }
        attributes.recycle()

        initClick()
        initStrictMode()
    }

    private fun initStrictMode() {
        // 使用未开启检测的 VmPolicy，允许以文件 Uri 分享
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
    }

    /**
     * The job queue tries the saved IP and port first, when both are non-empty, and then the fixed
     * service address. The callback gets whether a job connected and the response text. url is
     * used only as the fallback QR content when nothing connected.
     */
    private fun updateInfo(url: String? = null, qrLogo: Drawable? = null) {
        Glide.with(context).load(R.drawable.gifload).into(findViewById<ImageView>(R.id.qr_img))
        //设置二维码无法设置IP时的默认使用地址
        val netJsonList = LinkedList<NetJsonJob>()
        val ipBean = IpAddressViewSpEngine.getIpAndPort(context)
        if (!(ipBean?.ip.isNullOrEmpty() || ipBean?.port.isNullOrEmpty())) {
            // Example: ip "host" and port "8080" give the job address "host:8080".
            var defaultIpPort: String = ipBean?.ip + ":" + ipBean?.port
            netJsonList.offer(NetJsonJob(context, defaultIpPort))
        }
        netJsonList.offer(NetJsonJob(context, "http://share-service.example"))
        NetJsonJob.queueJobStart(netJsonList) { connected: Boolean, resultStr: String ->
            if (connected) {
                qrCode =
                    EncodingUtils.createQRCode(handleResultAndGetUrl(resultStr), qrLogo?.toBitmap(), context)
            } else {
                // With no connection, the caller's address becomes the QR content. Both platform
                // icons are shown because no platform list is available. An empty address
                // generates nothing.
                if (!url.isNullOrEmpty()) {
                    qrCode = EncodingUtils.createQRCode(url, qrLogo?.toBitmap(), context)
                    runOnMainThread {
                        findViewById<View>(R.id.android_icon).visibility = VISIBLE
                        findViewById<View>(R.id.apple_icon).visibility = VISIBLE
                    }
                }
            }
            // This runs for both outcomes and replaces the loading animation. If nothing new was
            // generated, it shows whatever qrCode already held, which may be null.
            runOnMainThread { findViewById<ImageView>(R.id.qr_img).setImageBitmap(qrCode) }
        }
    }

    /**
     * A new Handler on the main Looper is created for each call, and the block is posted. So it
     * always runs later on the main thread, even when called from it.
     */
    private fun runOnMainThread(block: () -> Unit) {
        val uiHandler = Handler(Looper.getMainLooper())
        uiHandler.post { block() }
    }

    /**
     * Returns a URL only when the parsed code is 0 and data is present. A non-zero code or missing
     * data shows the server message, or a default text, as a toast. A null parse result or any
     * exception (which is logged) returns an empty string.
     */
    private fun handleResultAndGetUrl(jsonStr: String?): String {
        try {
            val shareResponse = Gson().fromJson(jsonStr, ShareResponse::class.java)
            shareResponse?.let {
                val code = it.code
                if (code != null && code == 0 && it.data != null) {
                    var url: String = ""
                    it.data?.let { data ->
                        handleSystemIcon(data)
                        // Example: urlStr "base", appName "demo", ip "host" and port "8080" build
                        // "base?appName=demo&ip=host&port=8080". Without a saved IP and port, the
                        // result stops after appName.
                        url = data.urlStr + "?appName=${data.appName}"
                        //增加baseIp,port
                        val ipBean = IpAddressViewSpEngine.getIpAndPort(context)
                        if (!(ipBean?.ip.isNullOrEmpty() || ipBean?.port.isNullOrEmpty())) {
                            url += "&ip=${ipBean?.ip}&port=${ipBean?.port}"
                        }
                    }
                    return url
                }
                Toast.makeText(context, shareResponse.msg ?: "请求失败，请检查网络设置", Toast.LENGTH_SHORT)
                    .show()
                return ""
            }
        } catch (e: Exception) {
            Log.e("CETShareView", e.message ?: "")
        }
        return ""
    }


    /**
     * platform is checked against the companion codes. A value containing both codes shows both
     * icons, and a null platform hides both.
     */
    private fun handleSystemIcon(bean: ShareBean) {
        if (bean.platform?.contains(ANDROID_TYPE) == true) {
            findViewById<View>(R.id.android_icon).visibility = VISIBLE
        } else {
            findViewById<View>(R.id.android_icon).visibility = GONE
        }

        if (bean.platform?.contains(IOS_TYPE) == true) {
            findViewById<View>(R.id.apple_icon).visibility = VISIBLE
        } else {
            findViewById<View>(R.id.apple_icon).visibility = GONE
        }
    }

    /**
     * 设置分享功能的点击事件
     */
    private fun initClick() {
        // The share flow needs a generated bitmap and then storage permission. If the permission
        // is already held, sharing starts at once.
        findViewById<View>(R.id.shar_icon).setOnClickListener {
            if (qrCode == null) {
                Toast.makeText(context, "暂不支持分享下载，请稍后重试", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (PermissionUtils.hasPermission(
                    context,
                    MANAGE_EXTERNAL_STORAGE
                )
            ) {
                handleShare()
            } else {
                // If the context is not an Activity, no permission request can be made, so the
                // click does nothing. Otherwise handleShare is passed as the callback for the
                // request.
                if (context is Activity)
                    PermissionUtils.getPermission(
                        context as Activity,
                        arrayOf(MANAGE_EXTERNAL_STORAGE),
                        { handleShare() }
                    )
            }
        }
    }

    /**
     * 处理分享
     */
    internal fun handleShare() {
        // The bitmap is written to a file, and the flow stops if FileUtils returns null. The
        // content URI authority is the package name plus ".fileprovider", which must match a
        // FileProvider declared for the app.
        qrCode?.let { qrCodeImg ->
            FileUtils.saveBitmapFile(qrCodeImg, context)?.let { filePath ->
                val imgUri = FileProvider.getUriForFile(
                    context,
                    context.packageName + ".fileprovider",
                    filePath
                )
                ShareUtils.shareImg(context, imgUri)
            }
        }
    }

    companion object {
        /**
         * Platform codes checked in handleSystemIcon against ShareBean.platform.
         */
        const val ANDROID_TYPE = "2"
        const val IOS_TYPE = "1"
    }

    /**
     * 设置分享icon
     */
    fun setShareImg(id: Int) {
        findViewById<ImageView>(R.id.shar_icon).setImageResource(id)
    }

    /**
     * 设置二维码地址
     * @param address 生成二维码图片的地址
     * @param centerIcon 使用二维码中心展示的icon
     *
     **/
    fun setQrCodeAddress(address: String, centerIcon: Int? = null) {
        // When centerIcon is null, the drawable passed is also null, so the QR code is generated
        // without a centre logo.
        centerIcon.let {
            updateInfo(address, centerIcon?.let { context.getDrawable(it) })
        } ?: updateInfo(address)
    }

    /**
     * 重置当前View为初始状态
     */
    fun reloadViewDefault() {
        // Starts a load with no address and no logo. If both network jobs fail, the QR image is
        // not regenerated.
        updateInfo()

    }
}
