/*
 * Counts activity starts minus stops in a process-wide counter to tell foreground from background.
 */
package com.evrilia.bfm.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * 统计前台可见的 Activity 数量，没有可见的 Activity 时应用处于后台
 */
class ActivityBackgroundLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    companion object {
        /**
         * Lives in the companion, so every registered instance adds to the same count.
         */
        private var startedCount = 0

        /**
         * During a switch the next activity starts before the previous one stops (1, 2, then 1),
         * so the app never reads as background.
         */
        fun isAppBackground(): Boolean = startedCount <= 0
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
