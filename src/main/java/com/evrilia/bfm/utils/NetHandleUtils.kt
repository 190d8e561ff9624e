/*
 * Counts network failures and, once enough accumulate while the app is in the foreground,
 * broadcasts a feedback prompt no more often than a configured interval. init must run first: it
 * stores the Application, requests the thresholds from a remote config endpoint, and registers the
 * lifecycle callbacks that isAppBackground relies on. Callers report each request outcome through
 * handleError or handleSuccess, which share netErrorCount. The time of the last prompt is stored
 * in SharedPreferences, so the interval still holds after a restart.
 */
package com.evrilia.bfm.utils

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.util.Log
import com.evrilia.bfm.lifecycle.ActivityBackgroundLifecycleCallbacks
import com.evrilia.bfm.net.HttpUtils
import com.google.gson.Gson

/**
 * <pre>
 * desc   : 处理网络异常的情况
 * </pre>
 */
object NetHandleUtils {
    private var application: Application? = null

    /**
     * Consecutive failures; only handleSuccess resets it, and sending a prompt does not.
     */
    private var netErrorCount = 0
    // Both are set on the config request's thread and read where handleError runs.
    @Volatile
    private var feedbackCount = 10
    @Volatile
    private var feedbackNoticeTime: Long = 1L * 7 * 24 * 60 * 60 * 1000

    private const val FEED_BACK_SP_NAME = "feed_back_sp_name"
    private const val FEED_BACK_SP_KEY_TIME = "feed_back_sp_key_time"

    fun init(application: Application) {
        this.application = application
        tryGetInfo()

        application.registerActivityLifecycleCallbacks(ActivityBackgroundLifecycleCallbacks())
    }

    private fun tryGetInfo() {
        val params =
            "{ \"appName\": \"${getAppName()}\" }"
        HttpUtils.handleNetRequest(
            "http://mobile.app-vendor.example/publish/operation/api/getOperationFeedbackConfig",
            "POST", body = params
        ) {
            try {
                val result: BFMFeedbackResponse = Gson().fromJson(it, BFMFeedbackResponse::class.java)
                // A missing data object throws here and is caught, which leaves the defaults of 10
                // errors and one week in place.
                this.feedbackCount = result.data!!.feedbackCount
                this.feedbackNoticeTime = result.data!!.feedbackNoticeTime

            } catch (e: Exception) {
                Log.d("tryGetInfo", e.message ?: "")
            }
        }
    }

    fun handleError() {
        application ?: return
        // The counter also grows while the app is in the background, so those errors can trigger a
        // prompt on the first error after the app returns to the foreground.
        netErrorCount++
        if (ActivityBackgroundLifecycleCallbacks.isAppBackground()) {
            return
        }

        // Example: with a count of 10 and the last prompt 8 days ago, the 10th error prompts; an
        // 11th error right after does not, because less than a week has passed.
        if (netErrorCount >= feedbackCount && System.currentTimeMillis() - getLastTime() > feedbackNoticeTime) {
            // 弹出反馈弹框
            setLastTime()
            application?.let {
                BFMBoardCastUtils.sendBoardCastFeedback(it)
            }
        }
    }

    fun handleSuccess() {
        netErrorCount = 0
    }

    private fun getLastTime(): Long {
        if (application == null) {
            return 0L
        }
        val pref: SharedPreferences =
            application!!.getSharedPreferences(FEED_BACK_SP_NAME, Context.MODE_PRIVATE)
        // Returns 0 when no prompt has been sent yet, so the elapsed-time check passes and only
        // the error count decides the first prompt.
        return pref.getLong(FEED_BACK_SP_KEY_TIME, 0L)
    }

    private fun setLastTime() {
        if (application == null) {
            return
        }
        val preferences: SharedPreferences =
            application!!.getSharedPreferences(FEED_BACK_SP_NAME, Context.MODE_PRIVATE)
        // apply writes the value to disk asynchronously.
        preferences.edit().putLong(FEED_BACK_SP_KEY_TIME, System.currentTimeMillis()).apply()
    }

    private fun getAppName(): String {
        if (application == null) {
            return ""
        }
        try {
            val packageManager: PackageManager = application!!.packageManager
            // Gives the label shown for the app, which tryGetInfo sends as appName; any failure
            // falls through to an empty string.
            return packageManager.getApplicationLabel(application!!.applicationInfo).toString()

        } catch (e: Exception) {
            Log.e("getAppName", e.message ?: "")
        }
        return ""
    }
}
