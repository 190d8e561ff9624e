/*
 * Prepares a signed-in session for Robolectric tests and provides helpers that wait on
 * asynchronous work, lay out an activity and search a view tree. signIn resets the shared
 * StubServer and stores its IP and port for the app. It then initialises the key-value store and
 * ComponentApplication, writes the token, user and tenant keys, and updates the current User. It
 * must run before any screen is built. await drives the main looper until a condition holds, while
 * layout and find work on an activity's decor view.
 */
package com.evrilia.home

import android.app.Activity
import android.os.Looper
import android.view.View
import java.time.Duration
import android.view.ViewGroup
import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine
import com.evrilia.component.ComponentApplication
import com.evrilia.component.bean.PlatformVersionBean
import com.evrilia.component.bean.RolesBean
import com.evrilia.component.bean.User
import com.evrilia.component.manager.AppConfigManager
import com.evrilia.component.utils.MKKVInstance
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** A signed-in session against the stand-in, stored the way LoginViewModel stores it. */
object HomeSession {
    /** The screen jumpToLoginActivity opens in these tests (the login screen is the app's). */
    class LoginScreen : Activity()

    /**
     * The id feeds the token (tk- plus id), user name, display name and phone number, and roleId
     * becomes the user's only role. With fusion, a PlatformVersionBean keyed by "platform" plus
     * the server IP is stored with platformFlag "fusion" and the given version; without fusion,
     * nothing is written under that key. The app config is set to null before any of this is
     * stored.
     */
    fun signIn(id: String, roleId: Long, tenantId: String, fusion: Boolean = false, type: String = "common_user", version: String? = null) {
        val app = RuntimeEnvironment.getApplication()
        val server = StubServer.get()
        server.reset()
        IpAddressViewSpEngine.putIpAndPortIntoSp(app, server.ip(), server.port().toString())
        MKKVInstance.getInstance().init(app)
        ComponentApplication.init(app, LoginScreen::class.java, LoginScreen::class.java)
        AppConfigManager.setAppConfig(null)
        if (fusion) MKKVInstance.instance.putParcelableInfo("platform" + server.ip(), PlatformVersionBean().apply { platformFlag = "fusion"; this.version = version })
        MKKVInstance.instance.putString("sp_key_token", "tk-$id")
        MKKVInstance.instance.putString("sp_user_id_key", id)
        MKKVInstance.instance.putString("sp_user_name", "user$id")
        MKKVInstance.instance.putString("tenant_pro_id", tenantId)
        ComponentApplication.updateUser(User().apply {
            this.id = id
            name = "用户$id"
            mobilePhone = "1380000$id"
            userType = type
            this.tenantId = tenantId
            roles = listOf(RolesBean(roleId, "角色$roleId"))
        })
    }

    /** Runs main-thread work until cond holds (network answers arrive on other threads). */
    fun await(cond: () -> Boolean) {
        // Ten seconds of wall-clock time. Each round advances main-looper time by 50 ms and then
        // sleeps 20 ms of real time so other threads can deliver. Once the budget has passed,
        // check throws IllegalStateException with "timed out".
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Main-thread time moves on too, so delayed work (refresh animations) runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (cond()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /**
     * Measures and lays out the decor view at exactly 720 by 1280 pixels so lists inside it get a
     * size and attach child rows that getChildAt can return; the idle then runs work posted during
     * layout.
     */
    fun layout(activity: Activity) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        shadowOf(Looper.getMainLooper()).idle()
    }

    inline fun <reified T : View> find(root: View): T? = find(root, T::class.java)

    /**
     * Depth-first pre-order search: the root is tested first, then each child in index order, and
     * the first match is returned. The result is null when no view in the tree is an instance of
     * type.
     */
    fun <T : View> find(root: View, type: Class<T>): T? {
        if (type.isInstance(root)) return type.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type)?.let { return it }
        return null
    }
}
