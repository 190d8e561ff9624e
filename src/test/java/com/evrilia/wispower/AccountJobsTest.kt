/*
 * Runs the account jobs end to end. AppRun launches the app from its launcher intent and follows
 * each activity it starts, while stub server routes answer login, platform, push and project
 * calls. Each test begins as a fresh process via `newProcess`, and `noInstallParams` clears shared
 * static state after it. The tests check what each flow leaves behind: MKKV values, Retrofit's
 * base URL, PlatformManager's detected platform, the JPush registration, accounts and started
 * intents. Helpers build on each other: `toLogin` gets past the splash, and `loggedIn` adds a
 * successful login on top of stored consent and address.
 */
package com.evrilia.wispower

import android.accounts.AccountManager
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import cn.jpush.android.api.JPushInterface
import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine
import com.evrilia.component.ComponentApplication
import com.evrilia.component.manager.PlatformManager
import com.evrilia.component.utils.MKKVInstance
import com.evrilia.home.activity.MainActivity
import com.evrilia.home.activity.TenantProListActivity
import com.evrilia.home.fragment.MineFragment
import com.evrilia.installparam.InstallParamPlugin
import com.evrilia.wispower.AppRun.app
import com.evrilia.wispower.AppRun.next
import com.evrilia.wispower.AppRun.waitUntil
import com.evrilia.wispower.activity.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.HomeRoutes
import stubserver.LoginRoutes
import stubserver.SystemRoutes

/** Jobs 1-6 and 15: start, privacy consent, server address, login, logout, push registration. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            // Touching the property makes StubServer.get() run once before the first test.
            AppRun.server
        }
    }

    /**
     * A getter, so each use fetches the instance MKKV currently returns.
     */
    private val kv get() = MKKVInstance.getInstance()

    @Before
    fun newProcess() = AppRun.newProcess()

    @After
    fun noInstallParams() {
        InstallParamPlugin.setInstallParams(null)
        LoginRoutes.usePlatform("")
    }

    /** Splash -> (1 s) -> the login screen, as a user starting the app sees it. */
    private fun toLogin(): LoginActivity {
        AppRun.launch()
        // 1.1 s passes the splash's one-second wait; splashRoutesByStoredToken checks both sides
        // of it.
        AppRun.runFor(1_100)
        return next() as LoginActivity
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun privacyDialogOnFirstStart() {
        // The address is stored but consent is not, so the privacy dialog appears.
        AppRun.pointed()
        val refused = toLogin()
        // Refusing closes login and leaves no push registration ID and no account.
        AppRun.dialogWith(R.id.cancel_text).findViewById<View>(R.id.cancel_text).performClick()
        assertTrue(refused.isFinishing)
        assertEquals("", JPushInterface.getRegistrationID(app))
        assertEquals(0, AccountManager.get(app).accounts.size)

        // The refusal stored nothing, so a second start asks again.
        val login = toLogin()
        AppRun.dialogWith(R.id.confirm_text).findViewById<View>(R.id.confirm_text).performClick()
        assertTrue(kv.getBoolean("is_accept_privacy", false))
        assertTrue(login.binding.chooseViewPrivacy.getIsChoose())
        assertTrue(JPushInterface.getRegistrationID(app).isNotEmpty())
        assertEquals(1, AccountManager.get(app).accounts.size)
    }

    @Test
    fun addressDialogStoresAddressRebuildsRetrofitAndDetectsPlatform() {
        LoginRoutes.usePlatform("fusion")
        // Consent is stored but no address, so the address dialog shows.
        kv.putBoolean("is_accept_privacy", true)
        toLogin()
        val dialog: Dialog = AppRun.dialogWith(com.evrilia.cetuiplugin.R.id.ip)
        dialog.findViewById<EditText>(com.evrilia.cetuiplugin.R.id.ip).setText("127.0.0.1")
        dialog.findViewById<EditText>(com.evrilia.cetuiplugin.R.id.port).setText(AppRun.server.port().toString())
        dialog.findViewById<View>(com.evrilia.cetuiplugin.R.id.confirm).performClick()
        assertEquals("http://127.0.0.1", IpAddressViewSpEngine.getIpAndPort(app)!!.ip)
        // Retrofit is rebuilt from the new address, with the port and a trailing slash.
        assertEquals("http://127.0.0.1:${AppRun.server.port()}/", ComponentApplication.retrofit.baseUrl().toString())
        // Platform detection answers off the main thread, so the test polls; the stub was set to
        // report fusion 4.4.1.
        assertTrue(waitUntil { PlatformManager.isFusionPlatform() && PlatformManager.getPlatform().version == "4.4.1" })
    }

    @Test
    fun installParametersStoreAddressRebuildRetrofitAndDetectPlatform() {
        LoginRoutes.usePlatform("fusion")
        kv.putBoolean("is_accept_privacy", true)
        InstallParamPlugin.setInstallParams(mapOf("ip" to "127.0.0.1", "port" to AppRun.server.port().toString()))
        toLogin()
        // The install parameters supply the address, so no address dialog is shown.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<View>(com.evrilia.cetuiplugin.R.id.ip) != null })
        assertEquals("http://127.0.0.1:${AppRun.server.port()}/", ComponentApplication.retrofit.baseUrl().toString())
        assertTrue(waitUntil { PlatformManager.isFusionPlatform() && PlatformManager.getPlatform().version == "4.4.1" })
    }

    /** Fills the form and taps login. */
    private fun LoginActivity.login(user: String, password: String) {
        binding.userEdit.setText(user)
        binding.passwordEdit.setText(password)
        binding.loginBtn.performClick()
        // Lets the click's posted work run on the main looper.
        AppRun.runFor(10)
    }

    private fun loggedIn(): MainActivity {
        AppRun.acceptedAndPointed()
        val login = toLogin()
        login.login("admin", "admin123")
        assertTrue(waitUntil { login.isFinishing })
        return next() as MainActivity
    }

    @Test
    fun loginChecksFieldsAndPasswordThenOpensMain() {
        AppRun.acceptedAndPointed()
        val login = toLogin()
        // Checks run in order: user name, then password, then the privacy tick, and only then the
        // server.
        login.login("", "")
        assertEquals(app.getString(R.string.input_user), toast())
        login.login("admin", "")
        assertEquals(app.getString(R.string.input_password), toast())
        // acceptedAndPointed left the tick on; this click clears it.
        login.binding.chooseViewPrivacy.performClick()
        login.login("admin", "admin123")
        assertEquals("登录前请先同意隐私政策", toast())
        // The default is true, so a false reading shows false was actually stored.
        assertFalse(kv.getBoolean("is_accept_privacy", true))
        login.binding.chooseViewPrivacy.performClick()
        login.login("admin", "wrong")
        assertTrue(waitUntil { toast() == "用户名或密码错误" })
        // A rejected login stores no token.
        assertEquals("", kv.getSpString("sp_key_token"))

        login.login("admin", "admin123")
        assertTrue(waitUntil { login.isFinishing })
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(kv.getSpString("sp_key_token").isNotEmpty())
        assertEquals("1001", kv.getSpString("sp_user_id_key"))
        // User ID and tenant project ID come from the stub's login answer.
        assertEquals("2", kv.getSpString("tenant_pro_id"))
    }

    @Test
    fun rememberedUserIsOfferedFilledAndDeleted() {
        loggedIn()
        // The remembered password is filled in as soon as the login screen opens again.
        val login = AppRun.start(Intent(app, LoginActivity::class.java)) as LoginActivity
        assertEquals("admin123", login.binding.passwordEdit.text.toString())
        login.binding.userEdit.setText("")
        login.binding.passwordEdit.setText("")
        login.binding.downLayout.performClick()
        assertTrue(login.popWindow.isShowing)
        val list = login.popWindow.contentView.findViewById<RecyclerView>(R.id.recycler)
        // Measure and layout make the RecyclerView create its rows, so getChildAt has something to
        // return.
        list.measure(0, 0)
        list.layout(0, 0, 400, 400)
        list.getChildAt(0).performClick()
        assertEquals("admin", login.binding.userEdit.text.toString())
        assertEquals("admin123", login.binding.passwordEdit.text.toString())

        login.binding.downLayout.performClick()
        // The popup was opened again and needs a fresh layout.
        list.layout(0, 0, 400, 400)
        list.getChildAt(0).findViewById<View>(R.id.delete).performClick()
        // Deleting the only remembered user leaves an empty JSON list and hides the drop-down.
        assertEquals("[]", kv.getSpString("password_info_sp"))
        assertEquals(View.GONE, login.binding.downLayout.visibility)
    }

    @Test
    fun fusionTenantOneChoosesAProjectThenMain() {
        LoginRoutes.usePlatform("fusion")
        AppRun.acceptedAndPointed()
        val login = toLogin()
        assertTrue(waitUntil { PlatformManager.isFusionPlatform() })
        login.login("tenant", "tenant123")
        assertTrue(waitUntil { login.isFinishing })
        val list = next() as TenantProListActivity
        // A relaunch while logged in goes straight to the project list and finishes the splash.
        val splash = AppRun.launch()
        AppRun.runFor(10)
        assertEquals(TenantProListActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // back on the list leaves the app: the splash is not left below it
        assertTrue(splash.isFinishing)

        val rows = list.binding.recycler
        // The stub lists three projects.
        assertTrue(waitUntil { (rows.adapter?.itemCount ?: 0) == 3 })
        rows.measure(0, 0)
        rows.layout(0, 0, 360, 640)
        rows.getChildAt(2).performClick()
        // Tapping the third row starts nothing.
        assertNull(shadowOf(app).nextStartedActivity)
        rows.getChildAt(1).performClick()
        // The second row stores its project ID and opens the main screen.
        assertEquals("21", kv.getSpString("tenant_pro_id"))
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun splashRoutesByStoredToken() {
        AppRun.acceptedAndPointed()
        AppRun.launch()
        AppRun.runFor(1_100)
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        kv.putString("sp_key_token", "token")
        val splash = AppRun.launch()
        // With a token, nothing starts at 900 ms; the main screen follows by 1.1 s.
        AppRun.runFor(900)
        assertNull(shadowOf(app).nextStartedActivity)
        AppRun.runFor(200)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun mainRegistersPushAndLogoutFromMineClearsIt() {
        val main = loggedIn()
        assertTrue(JPushInterface.getRegistrationID(app).isNotEmpty())
        assertTrue(waitUntil {
            // The stub must have received this user's ID with the current JPush registration ID.
            HomeRoutes.registrations().any { it.get("userId").asString == "1001" && it.get("regId").asString == JPushInterface.getRegistrationID(app) }
        })
        // a notification tapped while the main screen is open opens nothing new
        generateSequence { shadowOf(app).nextStartedActivity }.toList()
        app.sendBroadcast(Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.packageName))
        AppRun.runFor(10)
        assertNull(shadowOf(app).nextStartedActivity)
        // Page 3 of the main pager holds the Mine fragment.
        main.binding.viewPager.currentItem = 3
        AppRun.runFor(10)
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().first()
        // Logout clears the token, restarts login with CLEAR_TASK and unregisters the user at the
        // server.
        mine.binding.exit.performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals("", kv.getSpString("sp_key_token"))
        assertTrue(waitUntil { SystemRoutes.unregistered().contains("1001") })
    }
}
