/*
 * Settings screen that helps the user keep the app running in the background. onCreate sets the
 * layout, makes the status bar transparent with dark icons, wires the clicks, then styles the
 * buttons. One button asks the system to exempt this app from battery optimization, first checking
 * inBatteryWhiteOrder. The other two open the auto-start settings through AutoStartUtil and the
 * system's battery optimization list.
 */
package com.evrilia.keepalivecomponents.backgroundsetting.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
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

import com.evrilia.cetuiplugin.utils.SystemInfoUtils
import com.evrilia.cetuiplugin.utils.UIPluginOptions
import com.evrilia.keepalivecomponents.R
import com.evrilia.cetuiplugin.utils.AutoStartUtil

/**
 * @Description: 保活设置页
 */
class CETBackgroundSettingActivity : Activity() {

    companion object {
        /**
         * 获取电池优化的名单中设置
         */
        fun inBatteryWhiteOrder(context: Context): Boolean{
            // The nullable cast makes a missing power service yield null, which the elvis operator
            // turns into false ("not exempt").
            val powerManager = (context.getSystemService(Context.POWER_SERVICE) as PowerManager?)
            return powerManager?.isIgnoringBatteryOptimizations(context.packageName) ?: false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_background_setting)
        initStatusBar()
        initClick()
        initView()
    }

    private fun initStatusBar() {

        val decorView: View = window.decorView
        // These flags let the layout draw under the status bar with dark status icons, so together
        // with the transparent color the title area shows through.
        val option = ((View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR // 状态栏深色文字
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)) //兼容性
        decorView.systemUiVisibility = option
        window.statusBarColor = Color.TRANSPARENT


        // Because content now starts under the status bar, the title row is pushed down by the
        // bar's height; the cast requires title_root's parent to be a LinearLayout.
        val statusBarHeight = SystemInfoUtils.getStatusBarHeight(applicationContext)
        val titleRootParams = findViewById<View>(R.id.title_root).layoutParams as LinearLayout.LayoutParams
        titleRootParams.topMargin = statusBarHeight

        findViewById<View>(R.id.title_root).layoutParams = titleRootParams
    }

    private fun initView(){
        // A single drawable instance is assigned to all three buttons below, so any later change
        // to gd shows on all of them.
        val gd = GradientDrawable()
        gd.setColor(
            this.getColor(
                UIPluginOptions.getThemeColor()
            )
        )
        gd.cornerRadius = dipToPx(20).toFloat()
        findViewById<View>(R.id.battery_setting).background = gd
        findViewById<View>(R.id.background_setting).background = gd
        findViewById<View>(R.id.high_power_setting).background = gd

    }

    /**
     * Rounds to the nearest pixel: 20 dp at density 2.625 gives 52.5 + 0.5 = 53.0, so 53 px.
     */
    private fun dipToPx(dip: Int): Int {
        val scale = this.resources.displayMetrics.density
        return (dip * scale + 0.5f).toInt()
    }

    private fun initClick() {
        findViewById<View>(R.id.image).setOnClickListener{
            finish()
        }

        findViewById<View>(R.id.battery_setting).setOnClickListener{
            // If the app is already exempt only a toast is shown; otherwise the request is made,
            // and a toast appears only when it could not be launched.
            if(inBatteryWhiteOrder(applicationContext)){
                Toast.makeText(applicationContext, "当前应用已在电源优化白名单中，无需优化", Toast.LENGTH_SHORT).show()
            }else{
                val requested = requestBatteryWhiteOrder()
                if(!requested){
                    Toast.makeText(applicationContext, "当前设备不支持电源优化，无需设置", Toast.LENGTH_SHORT).show()
                }
            }
        }

        findViewById<View>(R.id.background_setting).setOnClickListener{
            AutoStartUtil.startToAutoStartSetting(this)
        }

        findViewById<View>(R.id.high_power_setting).setOnClickListener{
            // Checking resolveActivity first means a device without this settings screen gets a
            // toast instead of a failed startActivity.
            val intent =
                Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            } else {
                Toast.makeText(applicationContext, "当前设备不支持后台高耗电优化", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    /**
     * 获取电池忽略白名单
     */
    @SuppressLint("HardwareIds")
    private fun requestBatteryWhiteOrder(): Boolean{
        // Starts true and is cleared on each failing path: no Bluetooth adapter, no activity for
        // the request intent, or any exception.
        var requested = true
        try {
            val bluetoothAdapter : BluetoothAdapter? = (getSystemService(BLUETOOTH_SERVICE) as BluetoothManager).adapter
            if(bluetoothAdapter == null){
                requested = false
            }else{
                val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                // The package: URI names this app as the one asking for the exemption.
                intent.data = Uri.parse("package:$packageName")

                if(intent.resolveActivity(packageManager) == null){
                    requested = false
                }else{
                    startActivity(intent)
                }
            }
        }catch (x:Exception){
            // Any exception thrown while getting the services or starting the activity is reported
            // as "not requested".
            requested = false
        }

        return requested
    }
}
