/*
 * Extends the Tencent X5 WebView so a web page can drive native features and get results back as
 * JavaScript calls. Each constructor installs the same page client and chrome client and applies
 * the shared settings. When the host is a BaseWisActivity, it also registers the injectedObject
 * bridge and two activity-result launchers. Bridge messages are dispatched by name to scanning,
 * image picking, image saving, order caching, project updates, re-login and closing the activity,
 * and most results return through callJsFunction or callJsInspection. fileChooserCallback is
 * shared state: onShowFileChooser fills it and the resultLauncher callback answers it.
 */
package com.evrilia.component.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.evrilia.component.ComponentApplication
import com.evrilia.component.ability.WebInterface
import com.evrilia.component.activity.BaseWisActivity
import com.evrilia.component.manager.ProjectManager
import com.evrilia.operationplugin.manager.OperationManager
import com.evrilia.scan.CameraStartUtils
import com.evrilia.scan.environment.ScanEnvironment
import com.google.gson.Gson
import com.lzy.imagepicker.bean.ImageItem
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import org.greenrobot.eventbus.EventBus

class X5WebView : WebView {
    /**
     * Runs after every finished page load, not only the first; setFinishBlock replaces any earlier
     * block.
     */
    private var finishBlock: (() -> Unit)? = null
    /**
     * Becomes true on the first onPageFinished and is never reset.
     */
    private var load = false;
    /**
     * Kept between onShowFileChooser and the resultLauncher callback, which is the only place it
     * is answered.
     */
    internal var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Receives the URL of each finished page; a null URL is skipped.
     */
    var loadFinishClosure: ((String) -> Unit)? = null
    /** 是否拦截下一次的webView url加载 为true则拦截 */
    var urlOverrideClosure: ((String) -> Boolean)? = null
    /**
     * Stays null unless the host is a BaseWisActivity; chooseImg then posts the parsed ImageBean
     * on EventBus instead of opening a picker.
     */
    internal var photoLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Opens the page's file chooser intent; while it is null, onShowFileChooser launches nothing.
     */
    internal var resultLauncher: ActivityResultLauncher<Intent>? = null


    /**
     * 在用户要于你的程序中的WebView里载入一个新页面时回调，
     * 返回true会停止WebView的默认加载，在某些特定的场合可以用来拦截WebView加载URL。
     * 但须记住Android默认情况下会记录重定向过程中的历史，如果一个页面总是通过返回false重定向到另一个页面，
     * 会产生一个回退历史对应第二个页面，该情况下需要回退两次
     */
    @SuppressLint("ObsoleteSdkInt")
    private val client: WebViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, p1: String?, p2: Bitmap?) {
            super.onPageStarted(view, p1, p2)
            println("onPageStarted p1 is $p1 p2 is $p2")


        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String
        ): Boolean {
            val hitTestResult = view.hitTestResult
            println("shouldOverrideUrlLoading url is $url")
            if (TextUtils.isEmpty(hitTestResult.extra)
                || hitTestResult.type == WebView.HitTestResult.UNKNOWN_TYPE
            ) {
                Log.e("重定向", "重定向: "+hitTestResult.type+" && EXTRA（）"+hitTestResult.extra+"------")
            }

            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                // 非http链接交给系统处理
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    // Clearing component and selector leaves only the data URI and the BROWSABLE
                    // category to decide which activity opens the link.
                    intent.component = null
                    intent.selector = null
                    context.startActivity(intent)
                } catch (ignored: Throwable) {
                }
                return true
            } else {
                // 外部闭包返回true时拦截加载
                if (urlOverrideClosure?.invoke(url) == true) {
                    return true
                }
            }
            return false
        }


        // Callbacks run in a fixed order: loadFinishClosure with the URL, then the load flag, then
        // finishBlock.
        override fun onPageFinished(p0: WebView?, url: String?) {
            super.onPageFinished(p0, url)
            if (url != null) {
                loadFinishClosure?.invoke(url)
            }

            if (!load)
                load = true

            finishBlock?.invoke()

        }

    }
    private val chromeClient: WebChromeClient = object : WebChromeClient() {
        // Returning true tells the WebView the callback will be answered later. The callback is
        // stored and the chooser launched only inside the permission grant block, so nothing
        // happens until PermissionUtils invokes it. The context must be an Activity, or the cast
        // throws.
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams
        ): Boolean {
            PermissionUtils.getPermission(
                context as Activity,
                PermissionUtils.STORE_PERMISSION
            ) {
                fileChooserCallback = filePathCallback
                resultLauncher?.launch(fileChooserParams.createIntent())
            }
            return true
        }
    }

    constructor(context: Context?, privateBrowsing: Boolean) : super(context, privateBrowsing) {
        try {
            webViewClient = client
            webChromeClient = chromeClient
            setWebViewSetting(this)
            view.isClickable = true
            val ctx = getContext()
            // The bridge and launchers need a BaseWisActivity host; in any other context the page
            // gets no injectedObject and chooser or picker results are never delivered.
            if (ctx is BaseWisActivity<*, *>) {
                initCallBack(ctx)
                initActivityResult(ctx)
            }
        } catch (e: Exception) {
            // A failure anywhere in this setup is only printed, so the view can be left partly
            // configured, for example with settings applied but no bridge.
            e.printStackTrace()
        }
    }

    constructor(context: Context?) : super(context) {
        try {
            webViewClient = client
            webChromeClient = chromeClient
            setWebViewSetting(this)
            view.isClickable = true
            val ctx = getContext()
            if (ctx is BaseWisActivity<*, *>) {
                initCallBack(ctx)
                initActivityResult(ctx)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        try {
            webViewClient = client
            webChromeClient = chromeClient
            setWebViewSetting(this)
            view.isClickable = true
            val ctx = getContext()
            if (ctx is BaseWisActivity<*, *>) {
                initCallBack(ctx)
                initActivityResult(ctx)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {

        try {
            webViewClient = client
            webChromeClient = chromeClient
            setWebViewSetting(this)
            view.isClickable = true
            val ctx = getContext()
            if (ctx is BaseWisActivity<*, *>) {
                initCallBack(ctx)
                initActivityResult(ctx)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        privateBrowsing: Boolean
    ) : super(context, attrs, defStyleAttr, privateBrowsing) {
        try {
            webViewClient = client
            webChromeClient = chromeClient
            setWebViewSetting(this)
            view.isClickable = true
            val ctx = getContext()
            if (ctx is BaseWisActivity<*, *>) {
                initCallBack(ctx)
                initActivityResult(ctx)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        javascriptInterfaces: Map<String, Any>?,
        privateBrowsing: Boolean
    ) : super(
        context,
        attrs,
        defStyleAttr,
        javascriptInterfaces,
        privateBrowsing
    ) {
        try {
            webViewClient = client
            webChromeClient = chromeClient
            setWebViewSetting(this)
            view.isClickable = true
            val ctx = getContext()
            if (ctx is BaseWisActivity<*, *>) {
                initCallBack(ctx)
                initActivityResult(ctx)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * The page calls WebInterface under the name injectedObject, which passes a function name and
     * a payload to this lambda. Every branch that uses data casts it to String, so any other
     * payload type throws ClassCastException. Names that match no branch are ignored. Order-cache
     * work and the evaluateJavascript reply are posted to the main looper so they run on the UI
     * thread.
     */
    private fun initCallBack(activity: BaseWisActivity<*, *>) {
        val event: (functionName: String, data: Any?) -> Unit =
            { functionName, data ->
                Log.i("home", "initCallBack: $functionName")
                run {
                    when (functionName) {
                        "scancode" -> onScanCode(activity)
                        "currentProjectChange" -> onProjectChange(data as String)
                        "chooseImage" -> chooseImg(data as String)
                        "saveImageToPhotosAlbum" -> picSave(data as String)
                        "saveOrder" -> {
                            Handler(Looper.getMainLooper()).post {
                                OrderCacheUtils.saveOrder(data as String)
                            }
                        }

                        "getCacheOrder" -> {
                            Handler(Looper.getMainLooper()).post {
                                evaluateJavascript(
                                    generateInspectionFunction(
                                        OrderCacheUtils.getOrder(data as String)
                                    ), null
                                )
                            }
                        }

                        "deleteCacheOrder" -> {
                            Handler(Looper.getMainLooper()).post {
                                OrderCacheUtils.deleteOrder(data as String)
                            }
                        }

                        "tokenInvalid" -> {
                            Toast.makeText(
                                ComponentApplication.application,
                                com.evrilia.component.R.string.please_relogin,
                                Toast.LENGTH_SHORT
                            ).show()
                            ComponentApplication.jumpToLoginActivity()
                        }

                        "navBack"->{
                            activity.finish()
                        }
                    }
                }
            }

        addJavascriptInterface(
            WebInterface(event), "injectedObject"
        )

    }

    /**
     * Stores the page's message string as-is in ProjectManager.
     */
    internal fun onProjectChange(message: String) {
        ProjectManager.putProjectInfo(message)
    }

    /**
     * The scan result is wrapped in callJsFunction. It is evaluated only if the script differs
     * from the current URL, and the scanner screen held by ScanEnvironment is then closed. The
     * lambda returns true to CameraStartUtils in every case.
     */
    internal fun onScanCode(activity: BaseWisActivity<*, *>) {
        CameraStartUtils.startScan(
            activity,
        ) { bean, _ ->
            val js = generateJsFunction(bean.scanInfo)
            if (js.isNotEmpty() && url != js) {
                evaluateJavascript(js, null)
                (ScanEnvironment.scanApplication as AppCompatActivity).finish()
            }
            true
        }
    }

    /**
     * Requests storage and camera permissions, then parses the JSON on the main looper into an
     * ImageBean. A null parse result does nothing, and parse errors are only logged. With a
     * photoLauncher the picker opens directly; without one the bean is posted to EventBus
     * subscribers.
     */
    internal fun chooseImg(json: String) {
        PermissionUtils.getPermission(
            context as Activity,
            arrayListOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA
            )
        ) {
            Handler(Looper.getMainLooper()).post {
                try {
                    val img = Gson().fromJson(json, ImageBean::class.java)
                    if (img != null) {
                        photoLauncher?.let {
                            jumpToImg(img, it)
                        } ?: EventBus.getDefault().post(img)
                    }
                } catch (e: Exception) {
                    Log.e("TbsWebViewComposeActivity", e.message ?: "")
                }
            }
        }
    }

    /**
     * Saves the image at path under "power_img". Only a failed save produces feedback, a toast
     * posted to the main looper; success is silent.
     */
    internal fun picSave(path: String) {
        FileStoreUtil.saveImg(path, "power_img") { result, _ ->
            if (!result) Handler(Looper.getMainLooper()).post {
                Toast.makeText(
                    ComponentApplication.application,
                    com.evrilia.component.R.string.download_fail_content,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Example: scanCode a'b gives javascript:callJsFunction('a\'b'). This builder also carries the
     * base64 image list from photoLauncher.
     */
    fun generateJsFunction(scanCode: String): String {
        return "javascript:callJsFunction('${escapeJs(scanCode)}')"
    }

    /**
     * Same single-quoted wrapping as generateJsFunction, but it calls callJsInspection with a
     * cached order.
     */
    fun generateInspectionFunction(order: String): String {
        return "javascript:callJsInspection('${escapeJs(order)}')"
    }

    /** 转义后可安全放入JS单引号字符串 */
    private fun escapeJs(value: String): String {
        // Backslashes must be doubled first; otherwise the backslashes added for quotes and
        // newlines would be doubled again. Example: it's followed by a newline becomes it\'s\n,
        // with a literal backslash-n.
        return value.replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
    }


    /**
     * Both registrations need a ComponentActivity, and AndroidX rejects them once the activity is
     * STARTED, so this view has to be built before then. On RESULT_OK only the intent's single
     * data URI is read, and a missing URI is answered with null. RESULT_CANCELED answers null, and
     * any other result code leaves the callback unanswered.
     */
    private fun initActivityResult(activity: BaseWisActivity<*, *>) {
        resultLauncher =
            activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult())
            { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    Log.i("home", "RESULT_OK: ")
                    val uri = result.data?.data
                    fileChooserCallback?.onReceiveValue(
                        if (uri == null) {
                            null
                        } else {
                            arrayOf(uri)
                        }
                    )
                } else if (result.resultCode == Activity.RESULT_CANCELED) {
                    fileChooserCallback?.onReceiveValue(null)
                }
            }

        // The result code is not checked: any result carrying data is read. Its
        // "extra_result_items" list is cast to ImageItem. Each image is converted to base64 and
        // empty conversions are dropped. The rest go to the page as one escaped JSON array, such
        // as ["AAA","BBB"]. If nothing converts, no call is made. All of this runs after a 100 ms
        // delay on the main looper.
        photoLauncher =
            activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult())
            {
                Handler(Looper.getMainLooper()).postDelayed({
                    if (it.data != null) {
                        val outputList = arrayListOf<String>()
                        val images: ArrayList<ImageItem> =
                            it.data!!.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                        images.forEach { bean ->
                            val base64 = ImageChooseUtils.toBase64(activity, bean.uri)
                            if (!base64.isNullOrEmpty()) {
                                outputList.add(base64)
                            }
                        }
                        if (outputList.isNotEmpty()) {
                            evaluateJavascript(
                                generateJsFunction(
                                    Gson().toJson(
                                        outputList
                                    )
                                ), null
                            )
                        }
                    }
                }, 100L)
            }
    }

    /**
     * Only one block is kept; a later call overwrites the earlier one.
     */
    fun setFinishBlock(finishBlock: () -> Unit) {
        this.finishBlock = finishBlock
    }

    /**
     * Picks the picker intent from bean.type ("camera", "album" or "all") and passes
     * bean.maxCount; any other type launches nothing. The context must be an Activity.
     */
    fun jumpToImg(bean: ImageBean, photoLauncher: ActivityResultLauncher<Intent>) {
        when (bean.type) {
            "camera" -> {
                photoLauncher.launch(
                    ImageChooseUtils.getCameraIntent(
                        context as Activity, false,
                        maxCount = bean.maxCount
                    )
                )
            }

            "album" -> {
                photoLauncher.launch(
                    ImageChooseUtils.getPhotoIntent(
                        context as Activity,
                        maxCount = bean.maxCount
                    )
                )
            }

            "all" -> {
                photoLauncher.launch(
                    ImageChooseUtils.getCommonIntent(
                        context as Activity,
                        maxCount = bean.maxCount
                    )
                )
            }

        }
    }

    companion object {
        /**
         * Lives in the companion object so any X5 WebView can get the same setup. It enables
         * JavaScript, DOM storage and database storage, file access and geolocation. It turns on
         * zoom with the on-screen controls hidden, along with wide viewport, overview mode and
         * multiple windows. It sets the default cache mode and an app cache with no practical size
         * cap. The finished view is then handed to OperationManager.
         */
        @SuppressLint("SetJavaScriptEnabled")
        fun setWebViewSetting(webView: WebView) {
            val webSetting = webView.settings
            webSetting.domStorageEnabled = true
            webSetting.javaScriptEnabled = true
            webSetting.pluginState = WebSettings.PluginState.ON
            webSetting.useWideViewPort = true
            webSetting.loadWithOverviewMode = true
            webSetting.setSupportZoom(true)
            webSetting.builtInZoomControls = true
            webSetting.displayZoomControls = false
            webSetting.allowFileAccess = true
            //开启缓存
            webSetting.cacheMode = WebSettings.LOAD_DEFAULT

            webSetting.databaseEnabled = true //开启本DB地存储

            webSetting.javaScriptCanOpenWindowsAutomatically = true
            webSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS

            webSetting.setSupportMultipleWindows(true)
            webSetting.setAppCacheEnabled(true) //开启缓存

            webSetting.setGeolocationEnabled(true) //开启地理定位
            // Long.MAX_VALUE sets no app-level cap, so any limit comes from the engine itself.
            webSetting.setAppCacheMaxSize(Long.MAX_VALUE) //开启缓存的大小

            webSetting.blockNetworkImage = false

            webSetting.setBlockNetworkLoads(false)
            // Binding happens last, so OperationManager receives a fully configured view.
            OperationManager.bindX5WebView(webView)

        }
    }
}
