/*
 * Reacts to an opened push notification by bringing the app forward. It reads liveActivityCount,
 * appAlive and lastActivity from AnalyticsActivityLifecycleCallbacks. While any activity is
 * counted it does nothing; if the process is flagged alive it reopens lastActivity, and otherwise
 * it starts the package's launcher activity.
 */
package com.evrilia.cetanalytics.service

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent

import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.evrilia.cetanalytics.lifecycle.AnalyticsActivityLifecycleCallbacks

class CETBaseReceiver : JPushMessageReceiver() {
    override fun onNotifyMessageOpened(
        context: Context?,
        message: NotificationMessage?
    ) {
        super.onNotifyMessageOpened(context, message)
        if (context == null) {
            return
        }
        // A nonzero count returns here, so the check below is always true once it is reached.
        if (AnalyticsActivityLifecycleCallbacks.liveActivityCount != 0) {
            return
        }
        if (AnalyticsActivityLifecycleCallbacks.liveActivityCount == 0){
            if (AnalyticsActivityLifecycleCallbacks.appAlive) {
                val launcherIntent = Intent().apply {
                    component = ComponentName(
                        context.packageName,
                        AnalyticsActivityLifecycleCallbacks.lastActivity
                    )
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                }
                // A receiver's context is not an Activity, and Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
                if (context !is Activity) {
                    launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(launcherIntent)
            } else {
                // Used when appAlive is false: the package's launcher entry starts the app from
                // scratch.
                context.startActivity(
                    context.packageManager
                    .getLaunchIntentForPackage(context.packageName))
            }
        }
    }

}
