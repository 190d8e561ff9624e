/*
 * Covers the keep-alive entry points. One test covers account sync: an account is set up, the sync
 * service is bound, and a sync is started through binder interfaces the way the system would. This
 * should run the listener whose class the manifest names. The other test starts and stops the
 * foreground service and checks its notification and channel. It also checks that the
 * background-permission dialog is shown only while the app is not exempt from battery
 * optimization.
 */
package com.evrilia.keepalivecomponents

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.app.NotificationManager
import android.content.ContentResolver
import android.content.Context
import android.content.ISyncAdapter
import android.content.ISyncContext
import android.content.Intent
import android.content.SyncResult
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.PowerManager
import android.os.Process
import android.view.View
import com.evrilia.cetupdate.awaitMain
import com.evrilia.keepalivecomponents.account.i.IPreservationListener
import com.evrilia.keepalivecomponents.account.service.SyncService
import com.evrilia.keepalivecomponents.backgroundsetting.activity.CETBackgroundSettingActivity
import com.evrilia.keepalivecomponents.backgroundsetting.dialog.BackgroundSettingDialog
import com.evrilia.keepalivecomponents.service.foreground.KeepAliveService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBinder
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class KeepAliveTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The listener is given by class name rather than as an instance, so the test never holds the
     * object that runs. It reads the result from the companion field instead, which is volatile
     * because the sync may write it on another thread.
     */
    class RecordingListener : IPreservationListener {
        override fun onPreservation(context: Context) {
            called = context
        }

        companion object {
            @Volatile var called: Context? = null
        }
    }

    @Test
    fun accountSyncRunsTheListenerNamedInTheManifest() {
        // `initAccount` should add an account whose type is the package name, mark it syncable
        // with automatic sync, and add one periodic sync with a period of 1. The assertions below
        // check each of these.
        KeepAliveInterface.initAccount(app)
        val account = Account("示例账户", app.packageName)
        val authority = app.packageName + ".provider"
        assertTrue(AccountManager.get(app).getAccountsByType(app.packageName).contains(account))
        assertEquals(1, ContentResolver.getIsSyncable(account, authority))
        assertTrue(ContentResolver.getSyncAutomatically(account, authority))
        assertEquals(1L, ContentResolver.getPeriodicSyncs(account, authority).single().period)

        // the manifest names the app's listener; this test's listener stands in its place
        val appInfo = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        assertEquals("com.evrilia.wispower.listener.WisListener", appInfo.metaData.getString("LISTENER_NAME"))
        appInfo.metaData.putString("LISTENER_NAME", RecordingListener::class.java.name)

        // a sync run as the system starts it: bind the sync service and start a sync
        ShadowBinder.setCallingUid(Process.SYSTEM_UID)
        // "android.content.SyncAdapter" is the platform's bind action for sync adapters.
        val binder = Robolectric.buildService(SyncService::class.java).create().get().onBind(Intent("android.content.SyncAdapter"))
        var finished: SyncResult? = null
        // `startSync` returns before the sync ends. The context stub keeps the result passed to
        // `onFinished`, and `awaitMain` waits for it before it is read.
        ISyncAdapter.Stub.asInterface(binder).startSync(object : ISyncContext.Stub() {
            override fun sendHeartbeat() {}
            override fun onFinished(result: SyncResult) {
                finished = result
            }
        }, authority, account, Bundle())
        assertEquals(false, awaitMain { finished }.hasError())
        // The listener ran and was given a context for this app's package.
        assertEquals(app.packageName, RecordingListener.called?.packageName)
    }

    @Test
    fun foregroundServiceAndBackgroundDialogWhenCalled() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The start intent should name KeepAliveService and carry SERVICE_TYPE 8. The service is
        // then built from that same intent so it sees the same extra.
        KeepAliveInterface.startForegroundService(activity)
        val start = shadowOf(app).nextStartedService
        assertEquals(KeepAliveService::class.java.name, start.component!!.className)
        assertEquals(8, start.getIntExtra(KeepAliveService.SERVICE_TYPE, -1))
        val service = Robolectric.buildService(KeepAliveService::class.java, start).create().startCommand(0, 1).get()
        // Starting the command should post foreground notification 980 on
        // CETForegroundServiceChannel, and the channel must exist in NotificationManager.
        assertEquals(980, shadowOf(service).lastForegroundNotificationId)
        assertEquals("CETForegroundServiceChannel", shadowOf(service).lastForegroundNotification.channelId)
        assertTrue(app.getSystemService(NotificationManager::class.java).getNotificationChannel("CETForegroundServiceChannel") != null)
        KeepAliveInterface.stopForegroundService(activity)
        assertEquals(KeepAliveService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)

        // not whitelisted: the dialog leads to the background settings
        KeepAliveInterface.requestBackgroundPermission(activity)
        val dialog = ShadowDialog.getLatestDialog() as BackgroundSettingDialog
        dialog.findViewById<View>(R.id.confirm_text).performClick()
        assertEquals(CETBackgroundSettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        // Reset clears the last dialog seen, so a null afterwards proves that no new dialog was
        // shown once the app is exempt.
        ShadowDialog.reset()
        KeepAliveInterface.requestBackgroundPermission(activity)
        assertNull(ShadowDialog.getLatestDialog())
    }
}
