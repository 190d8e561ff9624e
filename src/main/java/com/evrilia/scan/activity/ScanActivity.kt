/*
 * Runs a camera code scanner: the surface callback marks the preview surface ready and opens the
 * camera, and a CameraHandler is attached that reports results back through the ICameraResult
 * methods. A single code is returned after a one second delay. Two or more codes switch to a
 * choose state that pauses the camera until the user picks one in ScanResultView or presses back.
 * A picked result goes first to ScanEnvironment.scanBlock, and if that block does not handle it,
 * back to the caller as an activity result. Pinch gestures zoom, a tap focuses, and an album image
 * can be decoded through the same result path.
 */
package com.evrilia.scan.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.evrilia.cetuiplugin.utils.ImageGalleryUtils
import com.evrilia.cetuiplugin.utils.PickUtils
import com.evrilia.scan.CameraStartUtils
import com.evrilia.scan.R
import com.evrilia.scan.bean.CETScanBean
import com.evrilia.scan.camera.CameraOperation
import com.evrilia.scan.environment.ScanEnvironment
import com.evrilia.scan.handler.CameraHandler
import com.evrilia.scan.i.ICameraResult
import com.evrilia.scan.view.FocusView
import com.evrilia.scan.view.ScanResultView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import java.io.IOException

class ScanActivity : AppCompatActivity(), ICameraResult {
    /**
     * Created in initCamera only while null, and quit and cleared in pauseCamera, so each resume
     * gets a new handler.
     */
    private var handler: CameraHandler? = null

    private lateinit var cameraOperation: CameraOperation
    private lateinit var surfaceView: SurfaceView
    private lateinit var surfaceHolder: SurfaceHolder
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; initCamera does nothing while it is
     * false.
     */
    private var isSurfaceReady = false
    private lateinit var scaleGestureDetector: ScaleGestureDetector
    /**
     * Set during a pinch so that the ACTION_UP that ends the pinch is not also taken as a focus
     * tap.
     */
    private var onScale = false
    private lateinit var flashLightView: View
    private lateinit var scanView: ScanResultView
    /**
     * True while the user is choosing among several codes or an external block has handled a
     * result; resumeCamera does nothing while it is set.
     */
    private var isChooseFlag = false

    companion object {
        /**
         * Shared across instances: filled from the first surfaceCreated in which both values are
         * still zero, and never reset here.
         */
        var SURFACE_CAMERA_HEIGHT = 0
        var SURFACE_CAMERA_WIDTH = 0
        const val TAG = "ScanActivity_Info"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan)

        // Both CAMERA and READ_EXTERNAL_STORAGE must already be granted, since this screen does
        // not request them.
        if (!hasPermission()) {
            finish()
        }

        initView()
        initStatusBar()
        initScale()

        // Cleared again in onDestroy together with scanBlock.
        ScanEnvironment.scanApplication = this
    }

    /**
     * 扫码缩放手势初始化
     */
    private fun initScale() {
        scaleGestureDetector = ScaleGestureDetector(this, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector?): Boolean {
                onScale = true
                // Each onScale callback moves the zoom by one call to handleZoom, whatever the
                // size of the factor: above 1 zooms in, 1 or below zooms out.
                detector?.apply {
                    //放大
                    if (this.scaleFactor > 1) {
                        cameraOperation.handleZoom(true)
                    } else {
                        cameraOperation.handleZoom(false)
                    }
                }
                return true
            }
        })
    }

    private fun initView() {
        scanView = findViewById(R.id.scan_result)
        // A code tapped in the result view is passed on with isMultiple set to true; codes from
        // updateScanInfo with a single entry use false.
        scanView.setBlock {
            setResult(it, true)
        }

        surfaceView = findViewById(R.id.surfaceView)
        surfaceHolder = surfaceView.holder
        surfaceHolder.addCallback(holderBack)
        flashLightView = findViewById(R.id.flash_light_layout)
        flashLightView.setOnClickListener {
            cameraOperation.switchFlashLight()
            handleFlashView(cameraOperation.isFlashLightOn())
        }
        cameraOperation = CameraOperation()
        // The listener only shows the flash button when it is dark; nothing here hides it again.
        cameraOperation.addInDarkListener {
            if (it) {
                flashLightView.visibility = View.VISIBLE
            }
        }
        fitStatusBarHeight(applicationContext, findViewById<View>(R.id.delete_icon))
        fitStatusBarHeight(applicationContext, findViewById<View>(R.id.album_icon))
        findViewById<View>(R.id.delete_icon).setOnClickListener {
            finish()
        }
        findViewById<View>(R.id.album_icon).setOnClickListener {
            ImageGalleryUtils.initDefaultImageLoader(1)
            ImageGalleryUtils.setSelectLimit(1)
            // The request code 1314 is the one onActivityResult checks for the picked image.
            ImageGalleryUtils.startImageSelect(this, 1314)
        }
    }

    /**
     * 处理闪光灯view
     */
    private fun handleFlashView(isFlashOn: Boolean) {
        val ivFlash = findViewById<ImageView>(R.id.flash_img)
        val tvFlash = findViewById<TextView>(R.id.flash_text)
        if (isFlashOn) {
            ivFlash.setImageResource(R.drawable.flashlight_open_scan)
            tvFlash.text = "轻触关闭"
        } else {
            ivFlash.setImageResource(R.drawable.flashlight_icon_scan)
            tvFlash.text = "轻触照亮"
        }
    }

    /**
     * A null scan only shows a toast, and a scan with a null originalValue is ignored with no
     * feedback.
     */
    private fun setResult(hmsScan: HmsScan?, isMultiple: Boolean) {
        if (hmsScan == null) {
            Toast.makeText(applicationContext, "扫码数据异常，请检查二维码", Toast.LENGTH_SHORT).show()
            return
        }

        hmsScan.originalValue?.let {
            val intermediateBean = CETScanBean(it)
            //启用了外部处理
            if (ScanEnvironment.scanBlock?.invoke(intermediateBean, isMultiple) == true) {
                enterChooseFlag()
            } else {//未启用外部处理，默认通过返回结果的方式
                val intent = Intent()
                intent.putExtra(CameraStartUtils.SUCCESS_INFO, intermediateBean)
                setResult(CameraStartUtils.SUCCESS_CODE, intent)
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        //防止重复使用导致内存泄漏
        ScanEnvironment.scanBlock = null
        ScanEnvironment.scanApplication = null
    }

    override fun onResume() {
        super.onResume()
        resumeCamera()
    }

    /**
     * If the surface is not ready yet, the callback is added again and surfaceCreated will open
     * the camera later.
     */
    private fun resumeCamera() {
        if (isChooseFlag) {
            return
        }
        if (isSurfaceReady) {
            initCamera()
        } else {
            surfaceHolder.addCallback(holderBack)
        }
    }

    override fun onPause() {
        pauseCamera()
        super.onPause()
    }

    /**
     * The callback is removed only while the surface is not ready, matching the re-add in
     * resumeCamera.
     */
    private fun pauseCamera() {
        handler?.apply {
            this.quit()
            handler = null
        }
        cameraOperation.stopPreview()
        cameraOperation.close()
        if (!isSurfaceReady) {
            surfaceHolder.removeCallback(holderBack)
        }
    }

    private fun initCamera() {
        if (isSurfaceReady) {
            try {
                // The lambda receives the height first and the width second.
                cameraOperation.open(surfaceHolder) { previewHeight, previewWidth ->
                    val root = findViewById<View>(R.id.surface_root)
                    val rootWidth = root.width
                    val rootHeight = root.height
                    // Fits the preview aspect to the root width. For example, height 1080, width
                    // 1920 and a root 1080 wide give 1920; with a root 2000 high the gap is 80, so
                    // both views shrink to 1920.
                    var lastHeight = ((previewWidth.toFloat() / previewHeight) * rootWidth).toInt()
                    // With a root 1950 high the gap would be 30, so the root height is kept and
                    // the layout is left alone.
                    if (lastHeight > rootHeight || (rootHeight - lastHeight) < 50) {//计算高度大于布局高度或差值小于50，直接使用布局高度
                        lastHeight = rootHeight
                    }
                    // The scan overlay gets the same height so that its positions line up with the
                    // preview.
                    if (lastHeight != rootHeight) {
                        val params = surfaceView.layoutParams
                        params.height = lastHeight
                        surfaceView.layoutParams = params
                        val scanParams = scanView.layoutParams
                        scanParams.height = lastHeight
                        scanView.layoutParams = scanParams
                    }
                }
                if (handler == null) {
                    handler = CameraHandler(applicationContext, this, cameraOperation)
                }
            } catch (e: IOException) {
                Log.w(TAG, e)
            }
        }
    }

    private val holderBack = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            if (!isSurfaceReady) {//初始化相机
                // The guard fails once either value is non-zero, so later surfaces never overwrite
                // the first size.
                if (SURFACE_CAMERA_HEIGHT == 0 && SURFACE_CAMERA_WIDTH == 0) {
                    SURFACE_CAMERA_HEIGHT = surfaceView.height
                    SURFACE_CAMERA_WIDTH = surfaceView.width
                }
                isSurfaceReady = true
                initCamera()
            }
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            Log.d(TAG, "surfaceChanged")
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            Log.d(TAG, "surfaceDestroyed")
            // The camera itself is closed by onPause, not here.
            isSurfaceReady = false
        }
    }

    /**
     * 判断是否有所需的基本权限
     *
     * @return boolean 是否有所需的基本权限
     */
    private fun hasPermission(): Boolean {
        return (ActivityCompat.checkSelfPermission(applicationContext, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(applicationContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)
    }

    private fun initStatusBar() {
        val decorView = window.decorView
        //设置状态栏字体颜色
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LOW_PROFILE
        window.statusBarColor = Color.TRANSPARENT
    }

    private fun fitStatusBarHeight(context: Context, view: View) {
        //检测是否有statusBarHeight
        var statusBarHeight = -1
        // If the system dimen is not found, the margin stays at -1.
        var resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resId > 0) {
            statusBarHeight = context.resources.getDimensionPixelSize(resId)
        }
        // Posted so the change runs after the view has been laid out; the cast assumes that the
        // parent is a RelativeLayout.
        view.post {
            val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
            layoutParams.topMargin = statusBarHeight
            view.layoutParams = layoutParams
        }
    }

    override fun clearScanInfo() {
        scanView.clearHmsList()
    }

    override fun updateScanInfo(hmsScans: Array<HmsScan>) {
        //至少两个码才展示多识别view
        if (hmsScans.size > 1) {//进入多码选择状态
            enterChooseFlag();
            scanView.updateHmsList(hmsScans)
        } else {//单码直接获取结果返回
            // The flag is read when the delay ends, so a choose state entered in the meantime
            // drops this result. An empty array posts nothing useful.
            Handler(mainLooper).postDelayed({
                if (!isChooseFlag && hmsScans.isNotEmpty()) {//延迟一秒获取结果
                    setResult(hmsScans[0], false)
                }
            }, 1000)
        }
    }

    private fun enterChooseFlag() {
        isChooseFlag = true//进入多码选择状态
        // Pausing stops the preview and quits the handler, so no further results arrive while the
        // user chooses.
        pauseCamera()
    }

    override fun onBackPressed() {
        if (isChooseFlag) {//如果处于多码选择状态，直接退出状态回到扫码
            isChooseFlag = false
            scanView.clearHmsList()
            resumeCamera()
        } else {
            super.onBackPressed()
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // ACTION_UP never reaches the scale detector. It either triggers a focus or ends a pinch
        // by clearing onScale.
        if (event != null && event.action == MotionEvent.ACTION_UP) {
            if (!onScale) {
                focusOnTouch(event.x.toInt(), event.y.toInt())
            } else {
                onScale = false
            }
        } else {
            scaleGestureDetector.onTouchEvent(event)
        }
        return super.onTouchEvent(event)
    }

    private fun focusOnTouch(x: Int, y: Int) {
        // While the result view shows codes, taps do not focus the camera.
        if (scanView.hasView()){
            return
        }
        // A 400 by 300 pixel box centred on the touch point.
        val rect = Rect(x - 200, y - 150, x + 200, y + 150)
        // Maps view pixels to the camera area range of -1000 to 1000. For example, on a view 1000
        // wide a touch at x 500 gives a left edge of 300, which maps to -400.
        var rectLeft: Int = rect.left * 2000 / surfaceView.width - 1000
        var rectTop: Int = rect.top * 2000 / surfaceView.height - 1000
        var rectRight: Int = rect.right * 2000 / surfaceView.width - 1000
        var rectBottom: Int = rect.bottom * 2000 / surfaceView.height - 1000

        // 如果超出了(-1000,-1000)到(1000,1000)的范围，则会导致相机崩溃
        rectLeft = if (rectLeft < -1000) -1000 else rectLeft
        rectTop = if (rectTop < -1000) -1000 else rectTop
        rectRight = if (rectRight > 1000) 1000 else rectRight
        rectBottom = if (rectBottom > 1000) 1000 else rectBottom

        cameraOperation.focusOnRect(Rect(rectLeft, rectTop, rectRight, rectBottom))
        // 显示聚焦框
        findViewById<FocusView>(R.id.focus_view).updateRect(rect)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result from the picker started with 1314 that carries items is handled. Only the
        // first item is used.
        if (requestCode == 1314 && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            val list = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
            if (list.isNotEmpty()){
                val path = PickUtils.getPath(applicationContext, list[0].uri)
                if (path != null){
                    val bitmap = BitmapFactory.decodeFile(path)
                    val options = HmsScanAnalyzerOptions.Creator().setHmsScanTypes(0).setPhotoMode(true).create()
                    val scans = ScanUtil.decodeWithBitmap(applicationContext, bitmap, options)
                    // The photo is used only if its first scan has a non-empty value. It then goes
                    // through updateScanInfo, so several codes open the choose view and one is
                    // returned after the delay.
                    if (!scans.isNullOrEmpty() && !scans[0].originalValue.isNullOrEmpty()){
                        updateScanInfo(scans)
                        return
                    }
                    Toast.makeText(applicationContext, "未检测到二维码，请重试", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
