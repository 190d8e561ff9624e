/*
 * Base screen for report activities. onCreate first reads the ReportBean from the intent into the
 * view model and asks for storage permission. It then makes the status bar transparent over a
 * full-screen layout and applies the title and theme colour from ReportConfig. These steps run
 * after super.onCreate, so the view model and the content view must already exist. Subclasses also
 * get initWebView and the two date dialog fields.
 */
package com.evrilia.report.activity

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.evrilia.bfm.activity.BaseBindingActivity
import com.evrilia.cetuiplugin.dialog.CETDateWheelDialog
import com.evrilia.cetuiplugin.dialog.CETDateWheelTwoDialog
import com.evrilia.cetuiplugin.utils.SystemInfoUtils
import com.evrilia.report.R
import com.evrilia.report.bean.ReportBean
import com.evrilia.report.utils.PermissionUtils
import com.evrilia.report.utils.ReportConfig
import com.evrilia.report.vm.ReportBaseViewModel
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView

abstract class ReportBaseActivity<VM : ReportBaseViewModel, DB : ViewDataBinding> : BaseBindingActivity<VM, DB>() {
    /**
     * Not assigned in this class; reading either field before a subclass assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var singleDialog: CETDateWheelDialog
    lateinit var mixDialog: CETDateWheelTwoDialog

    companion object {
        /**
         * Intent extra key under which callers pass the Serializable ReportBean;
         * ReportDetailActivity reads the same key.
         */
        const val REPORT_BEAN = "report_bean"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initIntent()
        initPermission()
        initStatusBar()
        initTopMargin()
        initTheme()
    }

    /**
     * 初始化意向
     */
    private fun initIntent() {
        val serializableExtra = intent.getSerializableExtra(REPORT_BEAN)
        if (serializableExtra == null) {
            // finish() only schedules the close, so the remaining init steps in onCreate still
            // run.
            this@ReportBaseActivity.finish()
            Log.e("ReportDetailActivity", "can not start activity without ReportComBean")
            return
        }
        // The cast throws ClassCastException if the extra is Serializable but not a ReportBean.
        viewModel.currentBean = serializableExtra as ReportBean
    }

    /**
     * 初始化权限
     */
    private fun initPermission() {
        PermissionUtils.getStorePermission(this@ReportBaseActivity)
    }

    fun initWebView(webView: WebView) {
        val webSetting: WebSettings = webView.settings
        webSetting.setDomStorageEnabled(true)
        webSetting.useWideViewPort = true
        webView.getSettings().setSupportZoom(true)
        webView.getSettings().builtInZoomControls = true
        webView.getSettings().javaScriptEnabled = true;
    }

    /**
     * 设置透明状态栏
     */
    private fun initStatusBar() {
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = Color.TRANSPARENT
    }

    private fun initTopMargin() {
        // The subclass layout needs a view with id root; because of LAYOUT_FULLSCREEN it sits
        // under the transparent status bar.
        SystemInfoUtils.initHeightStatusBarForView(findViewById<View>(R.id.root))
    }

    /**
     * 设置 UI 主题
     */
    private fun initTheme() {
        (findViewById<View>(R.id.text) as TextView).text = "查看报表"
        // The default title is set first, so a null config title keeps it.
        val title = ReportConfig.getTitle()
        if (title != null) {
            (findViewById<View>(R.id.text) as TextView).text = title
        }
        val themeColor = ReportConfig.getThemeColor()
        if (themeColor != null) {
            val color = themeColor.toInt()
            val leftView = findViewById<View>(R.id.left)
            // The left and right views may be absent. When present, their backgrounds must be
            // GradientDrawable or the cast throws.
            leftView?.let {
                (it.background as GradientDrawable).setColor(color)
            }

            val rightView = findViewById<View>(R.id.right)
            rightView?.let {
                (it.background as GradientDrawable).setColor(color)
            }
        }
    }

    private fun dipToPx(dipValue: Int, context: Context): Int {
        val scale = context.resources.displayMetrics.density
        // Rounds to the nearest pixel: 10 dip at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (dipValue * scale + 0.5f).toInt()
    }

}
