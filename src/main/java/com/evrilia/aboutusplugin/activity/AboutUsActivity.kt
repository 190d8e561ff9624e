/*
 * Shows an about screen for the host app with its icon, version name and ICP text, plus rows for
 * sharing a QR code and for checking for updates. onCreate binds the views first, then reads an
 * AboutUsConfig from the intent extra, and it logs and finishes before any other setup if the
 * config is missing or lacks a key. Otherwise initInfo fills the static texts, initUpdate starts
 * an update check, and initShare wires the share row to CETShareActivity. The companion's
 * startAboutUsActivity puts the config under the same extra key that onCreate reads.
 */
package com.evrilia.aboutusplugin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.evrilia.aboutusplugin.R
import com.evrilia.cetuiplugin.activity.CETShareActivity
import com.evrilia.cetuiplugin.activity.CETShareBean
import com.evrilia.cetupdate.CETUpdateApplication
import com.evrilia.cetupdate.bean.CETUpdateBean
import com.evrilia.cetupdate.utils.LocalUpdateUtils
import com.evrilia.cetupdate.utils.UpdateUtils

class AboutUsActivity : AppCompatActivity() {
    private lateinit var appImg: ImageView
    private lateinit var appVersionTextView: TextView
    private lateinit var icpTextView: TextView
    private lateinit var shareLayout: View
    private lateinit var updateLayout: View
    private lateinit var appNewVersionTextView: TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        initView()
        // The safe cast yields null both when the extra is absent and when it holds another type,
        // so both cases take the early-finish branch.
        val aboutUsInfo = intent.getSerializableExtra(ABOUT_US_INFO) as? AboutUsConfig
        if (aboutUsInfo == null) {
            Log.e("AboutUsActivity", "can not startActivity without AboutUsConfig")
            finish()
            return
        } else {
            // Both keys must be non-empty before setup runs, and this check is what keeps the `!!`
            // in initUpdate from throwing.
            if (aboutUsInfo.apiKey.isNullOrEmpty() || aboutUsInfo.appKey.isNullOrEmpty()) {
                Log.e("AboutUsActivity", "can not startActivity without appKey or apiKey")
                finish()
                return
            }
            initInfo(aboutUsInfo)
            initUpdate(aboutUsInfo)
            initShare(aboutUsInfo)
        }
    }

    private fun initView() {
        appImg = findViewById(R.id.app_icon)
        appVersionTextView = findViewById(R.id.version_text)
        appNewVersionTextView = findViewById(R.id.updateVersion)
        icpTextView = findViewById(R.id.icp_text)
        shareLayout = findViewById(R.id.share_layout)
        updateLayout = findViewById(R.id.update_layout)
        findViewById<View>(R.id.back_icon).setOnClickListener {
            finish()
        }
    }

    private fun initUpdate(aboutUsInfo: AboutUsConfig) {
        // The update application is initialised with the application context before either update
        // utility is asked to check.
        CETUpdateApplication.init(application)
        val checkUpdateBlock: (CETUpdateBean?) -> Unit = {
            Handler(Looper.getMainLooper()).post {
                // A null bean leaves the new-version label and its dot as the layout defines them.
                if (it != null) {
                    appNewVersionTextView.text = it.buildVersion
                    findViewById<View>(R.id.updateVersionDot).visibility = View.VISIBLE
                }
            }
        }
        // isLast and isError are checked separately, so if both are true two toasts are shown in
        // turn.
        val startUpdateBlock: (Boolean, Boolean) -> Unit = { isLast, isError ->
            Handler(Looper.getMainLooper()).post {
                if (isLast) Toast.makeText(this, "当前已是最新版本，无需更新", Toast.LENGTH_SHORT).show()
                if (isError) Toast.makeText(this, "版本更新失败，请检查网络设置", Toast.LENGTH_SHORT).show()
            }
        }
        // An updateType of 1 uses UpdateUtils with the API and app keys, and any other value falls
        // back to LocalUpdateUtils, which is not given the keys.
        if (aboutUsInfo.updateType == 1) {
            UpdateUtils.init(aboutUsInfo.apiKey!!, aboutUsInfo.appKey!!)
            UpdateUtils.checkUpdate(checkUpdateBlock)
            updateLayout.setOnClickListener {
                UpdateUtils.startUpdate(this, startUpdateBlock)
            }
        } else {
            LocalUpdateUtils.checkUpdate(checkUpdateBlock)
            updateLayout.setOnClickListener {
                LocalUpdateUtils.startUpdate(this, startUpdateBlock)
            }
        }
    }

    private fun initInfo(aboutUsInfo: AboutUsConfig) {
        val appIcon = packageManager.getApplicationIcon(applicationInfo)
        val versionName = packageManager.getPackageInfo(
            packageName, 0
        ).versionName
        appImg.setImageDrawable(appIcon)
        appVersionTextView.text = "版本 $versionName"
        icpTextView.text = aboutUsInfo.icpText
    }

    private fun initShare(aboutUsInfo: AboutUsConfig) {
        shareLayout.setOnClickListener {
            val intent = Intent(this, CETShareActivity::class.java)
            // Only qrPath is copied from the config into the share bean.
            intent.putExtra("cet_share_info", CETShareBean().apply {
                qrPath = aboutUsInfo.qrPath
            })
            startActivity(intent)
        }
    }

    companion object {
        const val ABOUT_US_INFO = "about_us_info"

        fun startAboutUsActivity(context: Context, config: AboutUsConfig) {
            val intent = Intent(context, AboutUsActivity::class.java).apply {
                putExtra(ABOUT_US_INFO, config)
            }
            context.startActivity(intent)
        }
    }
}
