package com.evrilia.component

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine
import com.evrilia.component.utils.MKKVInstance
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** The login and splash screens the app hands to ComponentApplication.init (WisApp's part). */
class LoginScreen : Activity()
class SplashScreen : Activity()

/**
 * Starts the app's component layer as WisApp does, pointed at the stand-in backend through the IP
 * setting, with the seed user 1001 logged in (token, user) when asked.
 */
fun startComponent(loggedIn: Boolean = true): Application {
    val app = RuntimeEnvironment.getApplication()
    val server = StubServer.get()
    server.reset()
    IpAddressViewSpEngine.putIpAndPortIntoSp(app, server.ip(), server.port().toString())
    MKKVInstance.getInstance().init(app)
    ComponentApplication.init(app, LoginScreen::class.java, SplashScreen::class.java)
    if (loggedIn) {
        MKKVInstance.instance.putString("sp_key_token", "tk-1001")
        ComponentApplication.updateUser(com.google.gson.Gson().fromJson("{\"id\":\"1001\",\"roles\":[{\"id\":11}]}", com.evrilia.component.bean.User::class.java))
    }
    return app
}

/** Runs the main looper until the condition holds (work on other threads meanwhile), or fails. */
fun idleUntil(timeoutMs: Long = 10000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
