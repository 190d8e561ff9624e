/*
 * Builds the ongoing notification for background route recording, and checks or changes whether
 * the app may post notifications. buildNotification registers the low-importance channel before it
 * builds, so on Android 8 and later the channel exists whenever the notification is posted. The
 * other two functions do not depend on it or on each other.
 */
package com.evrilia.component.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.evrilia.component.ComponentApplication
import com.evrilia.component.R

object NotificationUtils {
    private const val CHANNEL_ID = "track_location"

    /** The notification shown while the route is recorded in the background. */
    fun buildNotification(): Notification {
        val context = ComponentApplication.application
        // Channels exist only from Android 8. Below that, the builder ignores the channel id, so
        // nothing has to be registered. Registering an id that already exists does not add a
        // second channel, so doing it on every build does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.start_track), NotificationManager.IMPORTANCE_LOW)
            )
        }
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.wis_icon)
            .setContentTitle(context.getString(R.string.start_track))
            .setOngoing(true)
            .build()
    }

    /**
     * Reports the app-wide switch only, not the state of the single channel.
     */
    fun checkNotifySetting(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** Opens the system's notification settings of this app. */
    fun openNotification(context: Context) {
        // The NEW_TASK flag lets a context that is not an Activity, such as the application, start
        // the settings screen.
        context.startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
