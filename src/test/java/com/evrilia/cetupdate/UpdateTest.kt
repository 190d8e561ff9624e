/*
 * Exercises UpdateUtils and LocalUpdateUtils against StubServer, which plays both the update
 * service and the backend's downloads folder. The calls under test answer through callbacks, and
 * those answers end up on the main looper. The check and start helpers record each answer, assert
 * it arrived on the main thread, and spin the looper with awaitMain until it appears. The init
 * block registers the app with CETUpdateApplication and clears FileProvider's cache before each
 * test. The tests cover version comparison, failure reports, an APK download with its progress
 * dialog and install intent, and the JSON-based local update, including cancelling a forced one.
 */
package com.evrilia.cetupdate

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine
import com.evrilia.cetupdate.bean.CETUpdateBean
import com.evrilia.cetupdate.utils.LocalUpdateUtils
import com.evrilia.cetupdate.utils.UpdateUtils
import java.io.File
import java.net.InetAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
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
class UpdateTest {
    private val app = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * The stub server whose recorded requests and route overrides the tests inspect and change.
     */
    private val server = StubServer.get()

    /**
     * Runs once per test, because JUnit builds a new instance for each test method. Each test has
     * a new Application, so stale FileProvider folders from an earlier one are dropped here.
     */
    init {
        CETUpdateApplication.init(app)
        forgetFileProviderFolders()
    }

    /**
     * A null bean means "no update" and is a valid answer, but awaitMain waits for a non-null
     * value. The answer is therefore boxed in a one-element array: the array becomes non-null when
     * the callback fires, and [0] unwraps the bean or null.
     */
    private fun check(check: ((CETUpdateBean?) -> Unit) -> Unit): CETUpdateBean? {
        var answer: Array<CETUpdateBean?>? = null
        check { assertSame(Looper.getMainLooper(), Looper.myLooper()); answer = arrayOf(it) }
        return awaitMain { answer }[0]
    }

    /** startUpdate's (isLatest, isError) answer, heard on the main thread, when it offers no download. */
    private fun start(start: (Activity, (Boolean, Boolean) -> Unit) -> Unit): Pair<Boolean, Boolean> {
        var answer: Pair<Boolean, Boolean>? = null
        // The assertion inside the callback fails the test if the answer is delivered off the main
        // thread.
        start(activity) { latest, error -> assertSame(Looper.getMainLooper(), Looper.myLooper()); answer = latest to error }
        return awaitMain { answer }
    }

    /**
     * Waits for a dialog that is actually showing, since getLatestDialog may give null or one that
     * is already dismissed.
     */
    private fun progressDialog(): Dialog = awaitMain { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }

    @Test
    fun updateServiceOffersOnlyANewerBuildAndReportsFailures() {
        // the keys About us passes
        UpdateUtils.init("YOUR_PGYER_API_KEY", "YOUR_PGYER_APP_KEY")
        // The stub offers build 1.7.0, and the request below shows that the installed version sent
        // was 1.6.0.
        val update = check(UpdateUtils::checkUpdate)!!
        assertEquals("1.7.0", update.buildVersion)
        assertTrue(server.received().last { it.path.endsWith("/app/check") }.text().endsWith("&buildVersion=1.6.0"))

        // Raising the installed versionName to 1.7.0 makes the offered build equal. The check then
        // yields null and startUpdate reports latest as (true, false).
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.7.0"
        assertEquals(null, check(UpdateUtils::checkUpdate))
        assertEquals(true to false, start(UpdateUtils::startUpdate))

        // An app key the service does not know is reported as an error, (false, true).
        UpdateUtils.init("YOUR_PGYER_API_KEY", "another app")
        assertEquals(false to true, start(UpdateUtils::startUpdate))
    }

    @Test
    fun startUpdateDownloadsTheApkWithProgressAndStartsTheInstall() {
        // the check run once after login (BaseWisActivity.initUpdatePagerSdk), with the keys WisApp gave at start
        UpdateUtils.startUpdate(activity)
        val dialog = progressDialog()
        // The check's form body starts with the key this call used.
        assertTrue(server.received().last { it.path.endsWith("/app/check") }.text().startsWith("_api_key=YOUR_UPDATE_APP_KEY&"))
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.update_bg).visibility)
        // The install intent only comes after the download finishes, so awaitMain waits for it.
        val install = awaitMain { shadowOf(app).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The APK is shared through the FileProvider whose authority is the package name plus
        // ".fileprovider".
        assertEquals("${app.packageName}.fileprovider", install.data!!.authority)
        assertEquals(100, dialog.findViewById<ProgressBar>(R.id.progress).progress)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.install_text).visibility)
        // The saved file under filesDir/update/update.apk must match the stub's seed APK byte for
        // byte.
        val seed = javaClass.getResourceAsStream("/stubdata/pgyer/wispower-1.7.0.apk")!!.use { it.readBytes() }
        assertTrue(seed.contentEquals(File(app.filesDir, "update/update.apk").readBytes()))
    }

    @Test
    fun localUpdateOffersANewerVersionCodeAndReportsAMissingFile() {
        // a server without downloads/AppUpdate.json
        IpAddressViewSpEngine.putIpAndPortIntoSp(app, "http://" + InetAddress.getByName("www.pgyer.com").hostAddress, "80")
        assertEquals(false to true, start(LocalUpdateUtils::startUpdate))

        // a server answering a page in its place: a failure each time, until the file is there
        IpAddressViewSpEngine.putIpAndPortIntoSp(app, server.ip(), server.port().toString())
        // An HTML page with status 200 in place of the JSON file. The two calls below show the
        // failure repeats on every attempt.
        server.on(StubServer.BACKEND, "/downloads/AppUpdate.json") { StubServer.Response(200, "text/html", "<html></html>".toByteArray()) }
        assertEquals(false to true, start(LocalUpdateUtils::startUpdate))
        assertEquals(false to true, start(LocalUpdateUtils::startUpdate))
        // Dropping the override lets the stub serve its default AppUpdate.json.
        server.reset()
        val update = check(LocalUpdateUtils::checkUpdate)!!
        // For the local update, buildVersion holds the version code, here "26".
        assertEquals("26", update.buildVersion)
        assertEquals("巡检记录支持离线保存\n修复缺陷上报图片丢失\n", update.buildUpdateDescription)
        assertTrue(update.buildHaveNewVersion && update.needForceUpdate)
        // The download URL is the stored IP, a colon, the port and the APK's path under downloads.
        assertEquals("${server.ip()}:${server.port()}/downloads/wispower-26.apk", update.downloadURL)

        // a forced update: cancelling the download ends the screen
        LocalUpdateUtils.startUpdate(activity)
        val dialog = progressDialog()
        // The file marks the update as forced, so cancelling it both dismisses the dialog and
        // finishes the calling activity.
        dialog.findViewById<View>(R.id.cancel_text).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(activity.isFinishing)
    }
}
