/*
 * Robolectric test of the about-us screen. It opens the activity through startAboutUsActivity and
 * the intent that call started. It then checks the shown version and ICP text, the update badge
 * filled in from an HTTP check, the share and update buttons, and that a sparse config makes the
 * activity finish. StubServer records requests, which lets the test count update checks before and
 * after a click.
 */
package com.evrilia.aboutusplugin

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.evrilia.aboutusplugin.activity.AboutUsActivity
import com.evrilia.aboutusplugin.activity.AboutUsConfig
import com.evrilia.cetuiplugin.activity.CETShareActivity
import com.evrilia.cetuiplugin.activity.CETShareBean
import com.evrilia.cetupdate.awaitMain
import com.evrilia.cetupdate.forgetFileProviderFolders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class AboutUsActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The screen as the Mine tab opens it from its activity. */
    private fun open(config: AboutUsConfig): AboutUsActivity {
        // A bare Activity acts as the launcher, so its shadow captures the intent that
        // startAboutUsActivity sends.
        val mine = Robolectric.buildActivity(Activity::class.java).setup().get()
        AboutUsActivity.startAboutUsActivity(mine, config)
        // Replays the captured intent into a fresh controller, so the screen sees the extras
        // exactly as startAboutUsActivity packed them.
        return Robolectric.buildActivity(AboutUsActivity::class.java, shadowOf(mine).nextStartedActivity).setup().get()
    }

    @Test
    fun aboutUsShowsVersionAndIcpAndStartsUpdateAndShare() {
        forgetFileProviderFolders()
        val server = StubServer.get()
        val config = AboutUsConfig().apply {
            apiKey = "YOUR_PGYER_API_KEY"
            appKey = "YOUR_PGYER_APP_KEY"
            qrPath = "https://www.pgyer.com/apiv2/app/install?_api_key=YOUR_PGYER_API_KEY&appKey=YOUR_PGYER_APP_KEY"
            icpText = "粤ICP备11095913号-16A"
        }
        val activity = open(config)
        assertEquals("版本 1.6.0", activity.findViewById<TextView>(R.id.version_text).text.toString())
        assertEquals("粤ICP备11095913号-16A", activity.findViewById<TextView>(R.id.icp_text).text.toString())
        val newVersion = activity.findViewById<TextView>(R.id.updateVersion)
        // The new version arrives asynchronously. The test waits through awaitMain until the text
        // is non-empty, and only then asserts.
        awaitMain { newVersion.text.takeIf { it.isNotEmpty() } }
        assertEquals("1.7.0", newVersion.text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.updateVersionDot).visibility)

        activity.findViewById<View>(R.id.share_layout).performClick()
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(CETShareActivity::class.java.name, share.component!!.className)
        // The QR path reaches the share screen inside the serializable cet_share_info extra.
        assertEquals(config.qrPath, (share.getSerializableExtra("cet_share_info") as CETShareBean).qrPath)

        // Check requests are counted before the click, so the assertion below measures exactly one
        // new request, however many the screen sent when it opened.
        val checks = server.received().count { it.path == "/apiv2/app/check" }
        activity.findViewById<View>(R.id.update_layout).performClick()
        // Waits until the latest dialog is actually showing, because the check and its dialog
        // complete off the click's call stack.
        awaitMain { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertEquals(checks + 1, server.received().count { it.path == "/apiv2/app/check" })
        // The ACTION_VIEW intent is read from the application's shadow once it appears.
        assertEquals(Intent.ACTION_VIEW, awaitMain { shadowOf(app).nextStartedActivity }.action)

        // A config with only apiKey set is expected to make the screen finish during setup.
        assertTrue(open(AboutUsConfig().apply { apiKey = "k" }).isFinishing)
    }
}
