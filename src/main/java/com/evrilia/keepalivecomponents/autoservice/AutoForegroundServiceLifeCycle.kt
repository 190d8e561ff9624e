/*
 * Counts started minus stopped activities across the app. On the first start it calls
 * KeepAliveInterface.stopForegroundService, and when the count returns to zero it calls
 * startForegroundService with serviceType.
 */
package com.evrilia.keepalivecomponents.autoservice

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.evrilia.keepalivecomponents.KeepAliveInterface

/** Runs the foreground KeepAliveService while no activity of the app is started. */
class AutoForegroundServiceLifeCycle(private val serviceType: Int) : Application.ActivityLifecycleCallbacks {
    /**
     * This must be registered before any activity starts. An activity started earlier would stop
     * without a counted start, leaving the count at -1.
     */
    private var started = 0

    override fun onActivityStarted(activity: Activity) {
        if (started++ == 0) KeepAliveInterface.stopForegroundService(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        // For example, A starts (0 to 1, stop), B starts (1 to 2), A stops (2 to 1), then B stops
        // (1 to 0, start).
        if (--started == 0) KeepAliveInterface.startForegroundService(activity, serviceType)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
