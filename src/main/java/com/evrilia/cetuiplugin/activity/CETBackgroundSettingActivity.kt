/*
 * Settings screen that helps the user keep the app running in the background. Three theme-colored,
 * rounded buttons open the battery-optimization exemption request, an auto-start page through
 * AutoStartUtil, and the system list of battery-optimization settings. onCreate sets the layout
 * before the status bar, click and view setup because each of these looks up views by id.
 */
package com.evrilia.cetuiplugin.activity

import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.utils.AutoStartUtil
import com.evrilia.cetuiplugin.utils.SystemInfoUtils
import com.evrilia.cetuiplugin.utils.UIPluginOptions

class CETBackgroundSettingActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_background_setting)
        initStatusBar()
        initClick()
        initView()
    }

    /**
     * Lets the content draw under a transparent, light-styled status bar, then moves the title row
     * down by the status bar height so it is not covered. The cast requires title_root's parent to
     * be a LinearLayout.
     */
    private fun initStatusBar() {
        val decorView = window.decorView
        //前两个flag结合使用，表示让应用的主体内容占用系统状态栏的空间；再加上浅色状态栏
        val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        decorView.systemUiVisibility = option
        window.statusBarColor = Color.TRANSPARENT
        val height = SystemInfoUtils.getStatusBarHeight(applicationContext)
        val view = findViewById<View>(R.id.title_root)
        val params = view.layoutParams as LinearLayout.LayoutParams
        params.topMargin = height
        view.layoutParams = params
    }

    private fun initView() {
        // The same GradientDrawable object is set on all three buttons, so a change to it shows on
        // every one.
        val drawable = GradientDrawable()
        drawable.setColor(getColor(UIPluginOptions.themeColor))
        drawable.cornerRadius = dipToPx(20).toFloat()
        findViewById<View>(R.id.battery_setting).background = drawable
        findViewById<View>(R.id.background_setting).background = drawable
        findViewById<View>(R.id.high_power_setting).background = drawable
    }

    /**
     * dp 到 px 的转换
     */
    private fun dipToPx(dip: Int): Int {
        // Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5.0, which becomes 5.
        val density = resources.displayMetrics.density
        return (dip * density + 0.5f).toInt()
    }

    private fun initClick() {
        findViewById<View>(R.id.image).setOnClickListener({ finish() })
        findViewById<View>(R.id.battery_setting).setOnClickListener({
            // Shows a toast if the app is already exempt. Otherwise it tries to open the system
            // request screen, and only when that fails does the "unsupported" toast appear.
            if (inBatteryWhiteOrder()) { //忽略当前应用
                Toast.makeText(applicationContext, "当前应用已在电源优化白名单中，无需优化", Toast.LENGTH_SHORT).show()
            } else {
                if (requestBatteryWhiteOrder()) {
                    //权限设置页
                } else {
                    Toast.makeText(applicationContext, "当前设备不支持电源优化，无需设置", Toast.LENGTH_SHORT).show()
                }
            }
        })
        findViewById<View>(R.id.background_setting).setOnClickListener({
            AutoStartUtil.startToAutoStartSetting(this)
        })
        findViewById<View>(R.id.high_power_setting).setOnClickListener({
            // The resolveActivity check keeps startActivity from being called on devices that have
            // no such settings screen.
            val intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            } else {
                Toast.makeText(applicationContext, "当前设备不支持后台高耗电优化", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * 电源优化
     */
    private fun requestBatteryWhiteOrder(): Boolean {
        // Returns true only when the request screen was actually started. A missing Bluetooth
        // adapter, no resolving activity, or any exception leaves it false.
        var result = false

        try {
            val bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            bluetoothManager.adapter ?: return result

            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            // The "package:" URI names this app as the one to exempt.
            intent.data = Uri.parse("package:" + packageName)

            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
                result = true
            }
        } catch (e: Exception) {
        }
        return result
    }

    /**
     * 查看当前应用是否在电源优化的白名单中。
     */
    private fun inBatteryWhiteOrder(): Boolean {
        // A null PowerManager is treated as not exempt.
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager?
        return powerManager?.isIgnoringBatteryOptimizations(packageName) ?: false
    }

}
