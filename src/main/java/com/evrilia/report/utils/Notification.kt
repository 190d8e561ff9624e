/*
 * Builds on the application held by ReportApplication, so ReportApplication.init must run first or
 * reading the lateinit property throws.
 */
package com.evrilia.report.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat

/**
 * The export's notification: one entry that each state (downloading, done, failed) replaces; a tap
 * sends the given PendingIntent.
 */
object Notification {
    private const val CHANNEL_ID = "report_download"
    private const val NOTIFY_ID = 0x5e9

    fun showNotification(title: String, content: String, intent: PendingIntent? = null) {
        val app = ReportApplication.application
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26. Each call registers the same channel id again, with the
        // current title as the channel name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT))
        }
        val builder = NotificationCompat.Builder(app, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setContentTitle(title)
            .setContentText(content)
            .setAutoCancel(true)
        // With no intent, the notification has no tap action.
        intent?.let { builder.setContentIntent(it) }
        // The id is the same on every call, so this replaces any export notification still
        // showing.
        manager.notify(NOTIFY_ID, builder.build())
    }
}
