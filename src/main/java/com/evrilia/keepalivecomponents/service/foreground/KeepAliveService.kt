/*
 * Foreground service that keeps the process alive by showing a persistent notification. On each
 * start command it ensures the notification channel exists and builds a notification titled with
 * the app's label, using the app icon or a bundled fallback. It then promotes itself to the
 * foreground. From Android Q it passes a type read from the start intent. It returns START_STICKY
 * so the system recreates it after killing it.
 */
package com.evrilia.keepalivecomponents.service.foreground

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.graphics.drawable.toBitmap

import com.evrilia.keepalivecomponents.R

class KeepAliveService : Service() {

    companion object {
        private const val NOTIFICATION_ID = 980
        private const val CHANNEL_ID = "CETForegroundServiceChannel"
        /**
         * Public intent extra key that callers set to choose the foreground service type.
         */
        const val SERVICE_TYPE = "service_type"
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // 创建通知渠道
        createNotificationChannel()
        // The app icon drawable is rasterized to a bitmap; if it cannot be loaded, this is null
        // and the bundled icon is used below.
        val appIconCompat = getAppIcon()?.toBitmap()?.let { IconCompat.createWithBitmap(it) }
        // 构建通知
        val notificationBuilder = NotificationCompat.Builder(
            this,
            CHANNEL_ID
        )
            .setContentTitle(getAppName())
            .setContentText("应用程序正在后台运行")
        if (appIconCompat == null) {
            notificationBuilder.setSmallIcon(R.drawable.account_app_icon)
        } else {
            notificationBuilder.setSmallIcon(appIconCompat)
        }

        // 前台服务类型
        val foregroundServiceType = intent?.getIntExtra(SERVICE_TYPE, -1)?:-1
        // 启动前台服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The type comes from the SERVICE_TYPE extra and falls back to -1 when the extra is
            // missing or the intent is null, as on a sticky restart.
            startForeground(NOTIFICATION_ID, notificationBuilder.build(), foregroundServiceType)
        } else {
            startForeground(NOTIFICATION_ID, notificationBuilder.build())
        }
        return START_STICKY // 服务被系统杀死后将重新创建
    }

    override fun onDestroy() {
        super.onDestroy()
        // 停止前台服务
        stopForeground(true)
    }

    private fun createNotificationChannel() {
        // Channels exist only from Android O; this runs on every start, and re-creating a channel
        // with the same ID does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                "前台服务通知",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun getAppName(): String {
        // Default label used when reading the application label throws.
        var appName = "CET移动应用"
        try {
            appName = packageManager.getApplicationLabel(applicationInfo).toString()
        } catch (e: java.lang.Exception) {
        }
        return appName
    }

    private fun getAppIcon(): Drawable? {
        // Stays null on failure, which makes onStartCommand fall back to the bundled small icon.
        var appIcon: Drawable? = null
        try {
            appIcon = packageManager.getApplicationIcon(applicationInfo)
        } catch (e: java.lang.Exception) {
        }
        return appIcon
    }
}
