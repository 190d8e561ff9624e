/*
 * Checks that each button on the background-settings screen either opens its system settings page
 * or shows a toast saying why it cannot. The test runs in three stages on one activity, and the
 * order matters because each stage keeps the state set by the one before. First no settings pages
 * are registered, then `settingsPage` registers them in the shadow package manager, and then the
 * app is marked as exempt from battery optimization. `tap` reads back what each click started.
 */
package com.evrilia.keepalivecomponents

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import com.evrilia.keepalivecomponents.backgroundsetting.activity.CETBackgroundSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CETBackgroundSettingActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Clicks the view, then takes the next intent the activity started, or null if the click
     * started nothing. Taking the intent removes it from Robolectric's queue, so each call sees
     * only what its own click started.
     */
    private fun tap(activity: Activity, id: Int): Intent? {
        activity.findViewById<View>(id).performClick()
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Makes an implicit intent with this action resolve. The DEFAULT category is needed because
     * implicit starts only match filters that carry it. The optional scheme lets intents with a
     * `package:` URI match. The component's class name is just the action string.
     */
    private fun settingsPage(action: String, scheme: String? = null) {
        val page = ComponentName("com.android.settings", action)
        shadowOf(app.packageManager).addActivityIfNotPresent(page)
        shadowOf(app.packageManager).addIntentFilterForActivity(page, IntentFilter(action).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            scheme?.let { addDataScheme(it) }
        })
    }

    @Test
    fun eachButtonOpensItsSettingsOrTellsWhyNot() {
        // opened from the Mine tab's 权限设置 row
        val activity = Robolectric.buildActivity(CETBackgroundSettingActivity::class.java, Intent(app, CETBackgroundSettingActivity::class.java)).setup().get()

        // a device without these settings pages
        assertEquals(null, tap(activity, R.id.battery_setting))
        assertEquals("当前设备不支持电源优化，无需设置", ShadowToast.getTextOfLatestToast())
        assertEquals(null, tap(activity, R.id.high_power_setting))
        assertEquals("当前设备不支持后台高耗电优化", ShadowToast.getTextOfLatestToast())
        // The auto-start button still gets the app-details page for this package even when no
        // other settings page is registered.
        val autoStart = tap(activity, R.id.background_setting)!!
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, autoStart.action)
        assertEquals("package:" + app.packageName, autoStart.dataString)

        // The request page needs the "package" scheme because the request intent carries
        // `package:<name>` data; without it the filter would not match.
        settingsPage(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, "package")
        settingsPage(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
        val request = tap(activity, R.id.battery_setting)!!
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.action)
        assertEquals("package:" + app.packageName, request.dataString)
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, tap(activity, R.id.high_power_setting)!!.action)

        // Once the package is exempt, the battery button shows a toast instead of starting
        // anything, even though its page now resolves.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        assertEquals(null, tap(activity, R.id.battery_setting))
        assertEquals("当前应用已在电源优化白名单中，无需优化", ShadowToast.getTextOfLatestToast())

        // The `image` view acts as the back control and finishes the screen.
        activity.findViewById<View>(R.id.image).performClick()
        assertEquals(true, activity.isFinishing)
    }
}
