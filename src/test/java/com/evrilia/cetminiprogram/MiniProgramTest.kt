/*
 * These Robolectric tests drive MiniProgramUtils against the DCUniMPSDK runtime and the
 * StubServer. They cover these paths: opening an installed program or one from the app's assets,
 * the server update check, downloading a newer wgt and restarting through a confirm dialog, the
 * test or release environment choice, the failure toast, and runtime events reaching the app and
 * the operation server. The app, the SDK and MiniProgramUtils are singletons shared by every test,
 * so each test starts from a reset server, an empty list of opened programs and a fresh
 * initMiniProgram. Background checks and downloads finish off the test thread, so the tests poll
 * with waitFor, which also runs the main looper's queued work.
 */
package com.evrilia.cetminiprogram

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.Switch
import com.evrilia.cetminiprogram.activity.UniMiniProgramActivityDialog
import com.evrilia.cetminiprogram.dialog.MiniProgramEnvironmentDialog
import com.evrilia.cetminiprogram.i.MiniProgramEventCallBack
import com.evrilia.operationplugin.manager.OperationManager
import com.evrilia.operationplugin.net.NetUtils
import io.dcloud.feature.sdk.DCUniMPSDK
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.OperationRoutes
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class MiniProgramTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val sdk = DCUniMPSDK.getInstance()
    private val mini = MiniProgramUtils.getInstance()
    private val schedule = "__UNI__43C32AE" // on the server (test and release wgt)
    private val dataSearch = "__UNI__ADB2F3E" // in the app's assets only

    /**
     * Resetting the server's recorded requests and the SDK's opened list lets each test count
     * checks, downloads and opens from zero. initMiniProgram runs last so the runtime is set up
     * before the test body starts.
     */
    @Before
    fun start() {
        StubServer.get().reset()
        sdk.opened.clear()
        mini.initMiniProgram(app)
    }

    /**
     * Polls every 20 ms for up to 10 s and idles the main looper on each pass, so callbacks posted
     * there can run. On timeout it returns quietly, and the assertion that follows reports the
     * failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * A released wgt lands at the SDK base path, then the mpId folder, then app.wgt. The tests
     * compare its bytes with the served package to prove which version was installed.
     */
    private fun installed(mpId: String) = File(sdk.getAppBasePath(app), "$mpId/app.wgt")

    /**
     * Packages are named by mpId and the environment number sent in the check: env 1 serves
     * "_1.wgt" and env 0 serves "_0.wgt", as the tests below expect. The !! fails at once if a
     * resource is missing.
     */
    private fun served(name: String) = javaClass.getResourceAsStream("/stubdata/mini/$name")!!.readBytes()

    private fun bean(mpId: String) = MiniProgramUtils.getMiniProgramDataBuilder().mpId(mpId)

    /**
     * Returns the JSON bodies of every update-check request in arrival order, so a test can read
     * the "env" field or count how many checks were made.
     */
    private fun checks() = StubServer.get().received().filter { it.path == "/publish/mp/api/mobile/check" }.map { it.json() }

    /**
     * Writes the bytes to a cache file and releases it into the run path. The callback asserts
     * code 1, so an install the runtime rejects fails the test there.
     */
    private fun install(mpId: String, bytes: ByteArray) {
        val wgt = File(app.cacheDir, "old.wgt").apply { writeBytes(bytes) }
        sdk.releaseWgtToRunPath(mpId, UniMPReleaseConfiguration().apply { wgtPath = wgt.path }) { code, _ -> assertEquals(1, code) }
    }

    @Test
    fun initStartsTheRuntimeWithoutLeftoverPrograms() {
        install(schedule, byteArrayOf(1))
        mini.initMiniProgram(app)
        assertTrue(sdk.isInitialize)
        // A program released before initMiniProgram is gone after it: init wipes installed
        // programs.
        assertFalse(sdk.isExistsApp(schedule))
    }

    @Test
    fun installedProgramOpensThenANewerServerVersionIsOfferedAndRestarted() {
        install(schedule, byteArrayOf(1))
        // The installed program opens at once, before any check, and carries the redirect path and
        // the extra data given to the builder.
        mini.startMiniProgram(bean(schedule).redirectPath("/pages/schedule/index").data(JSONObject("""{"token":"t1"}""")).build())
        assertEquals(schedule, sdk.opened.single().appid)
        assertEquals("/pages/schedule/index", sdk.opened.single().config.redirectPath)
        assertEquals("t1", sdk.opened.single().config.extraData.getString("token"))

        // the server's md5 is new to the app: the wgt is downloaded and, the program running, the dialog asks
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        // Taking the intent with nextStartedActivity removes it, so later peeks see only
        // activities started after this point.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(UniMiniProgramActivityDialog::class.java.name, intent.component!!.className)
        // The first check of a fresh run asks for env 1, the release version.
        assertEquals(1, checks().single()["env"].asInt)
        val dialog = Robolectric.buildActivity(UniMiniProgramActivityDialog::class.java, intent).setup().get()
        // Confirming in the dialog releases the downloaded wgt and restarts the program.
        dialog.findViewById<View>(R.id.single_confirm_text).performClick()
        assertArrayEquals(served("${schedule}_1.wgt"), installed(schedule).readBytes())
        // no server address stored: the check and the download went to the default server over https
        val calls = StubServer.get().received().filter { it.path.startsWith("/publish/mp/") }
        assertTrue(calls.size == 2 && calls.all { it.host == "mobile-s1.example" && it.secure })
        // Two opens are counted: the first start and the restart after the update.
        assertEquals(2, sdk.opened.size)
        assertTrue(mini.isMiniProgramRunning())

        // the same md5 again: opened as it is, nothing downloaded
        mini.startMiniProgram(bean(schedule).build())
        // The second check is awaited. The short sleep and idle then give a late dialog time to be
        // started, so the null peek below means no dialog was started, not merely not yet.
        waitFor { checks().size == 2 }
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).peekNextStartedActivity())
        // Only one wgt download happened over both checks, because the md5 now matches what is
        // installed.
        assertEquals(1, StubServer.get().received().count { it.path.endsWith(".wgt") })
        assertEquals(3, sdk.opened.size)

        // next start of the app: the installed programs are wiped, the same md5 is fetched again and opened
        mini.initMiniProgram(app)
        mini.startMiniProgram(bean(schedule).build())
        // After init wipes the install, the same md5 is downloaded again and opened, bringing the
        // open count to four.
        waitFor { sdk.opened.size == 4 }
        assertArrayEquals(served("${schedule}_1.wgt"), installed(schedule).readBytes())
    }

    @Test
    fun testEnvironmentSwitchMakesTheCheckAskForTheTestVersion() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val env = MiniProgramEnvironmentDialog(activity).apply { show() }
        val switch = env.findViewById<Switch>(R.id.dialog_switch)
        assertFalse(switch.isChecked)
        // Switching to the test environment and confirming closes the dialog. The next check then
        // sends env 0, so the test wgt is served.
        switch.isChecked = true
        env.findViewById<View>(R.id.confirm_text).performClick()
        assertFalse(env.isShowing)

        // not installed, not in assets: the server's test wgt is downloaded, released and opened
        mini.startMiniProgram(bean(schedule).build())
        waitFor { sdk.opened.isNotEmpty() }
        assertEquals(0, checks().single()["env"].asInt)
        assertArrayEquals(served("${schedule}_0.wgt"), installed(schedule).readBytes())
    }

    @Test
    fun programOnlyInAssetsIsCopiedReleasedAndOpened() {
        mini.startMiniProgram(bean(dataSearch).build())
        // An asset-only program opens synchronously, with no server round trip before the open.
        assertEquals(dataSearch, sdk.opened.single().appid)
        assertArrayEquals(app.assets.open("$dataSearch.wgt").readBytes(), installed(dataSearch).readBytes())
        // the server has no such program, but one is running: no failure toast
        waitFor { checks().isNotEmpty() }
        // Same wait pattern as above: the check has arrived, and the sleep and idle let any toast
        // it would cause be posted first.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun failedCheckShowsLoadFailure() {
        mini.startMiniProgram(bean("__UNI__0000000").build()) // no package for it on the server
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals(app.getString(R.string.mini_load_fail), ShadowToast.getTextOfLatestToast())
        // A failed check with nothing installed opens nothing.
        assertTrue(sdk.opened.isEmpty())
    }

    @Test
    fun runtimeEventsReachTheAppAndTheOperationServer() {
        // The operation manager is set up before the program starts because the error event at the
        // end must reach OperationRoutes.
        OperationManager.init(app)
        val heard = mutableListOf<String>()
        mini.setOnMiniProgramEventCallBack(object : MiniProgramEventCallBack {
            override fun onMiniProgramEventCallBack(appId: String, event: String, data: Any?, callback: (String) -> Unit) {
                // The app's callback records each event and answers "scanned". The assertions
                // below show sendEvent returns true and hands that answer back to the sender.
                heard += "$appId $event $data"
                callback("scanned")
            }
        })
        mini.startMiniProgram(bean(dataSearch).build())
        var answer: Any? = null
        assertTrue(sdk.sendEvent(dataSearch, "scanCode", null) { answer = it })
        assertEquals(listOf("$dataSearch scanCode null"), heard)
        assertEquals("scanned", answer)

        // Sets NetUtils' static lastPushTime to 0 through reflection, so the push below does not
        // depend on push times left by earlier tests in the same JVM.
        NetUtils::class.java.getDeclaredField("lastPushTime").run { isAccessible = true; setLong(null, 0L) }
        // The outer "message" field holds a JSON string. Its eventType and message fields come
        // through to the operation server as separate fields: 101 and "page crashed".
        val error = """{"message":"{\"eventType\":101,\"message\":\"page crashed\"}"}"""
        sdk.sendEvent(dataSearch, "errorCallback", error) {}
        waitFor { OperationRoutes.events().isNotEmpty() }
        assertEquals(101, OperationRoutes.events().single()["eventType"].asInt)
        assertEquals("page crashed", OperationRoutes.events().single()["message"].asString)
    }
}
