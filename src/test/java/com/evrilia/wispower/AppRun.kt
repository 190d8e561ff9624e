package com.evrilia.wispower

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine
import com.evrilia.component.ComponentApplication
import com.evrilia.component.utils.MKKVInstance
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** Runs the app as Android does: from the manifest's launcher, following each activity it starts. */
object AppRun {
    val app get() = RuntimeEnvironment.getApplication()
    val server: StubServer get() = StubServer.get()

    /**
     * Each test is a new process of the app on a device: its once-per-process SDK flag starts false,
     * and the device has its ANDROID_ID (Robolectric leaves it unset).
     */
    fun newProcess() {
        WisApp::class.java.getDeclaredField("isSDKInit").apply { isAccessible = true }.setBoolean(null, false)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        Settings.System.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    }

    /** The showing dialog that holds the view [id]. */
    fun dialogWith(id: Int): Dialog = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(id) != null }

    /** The stand-in's address typed in an earlier run: stored, and Retrofit built from it as at the start. */
    fun pointed() {
        IpAddressViewSpEngine.putIpAndPortIntoSp(app, server.ip(), server.port().toString())
        ComponentApplication.tryLoadRetrofit(false)
    }

    /**
     * What a user has done before: accepted the privacy policy, typed the stand-in's address. The
     * process starts with the consent stored, so WisApp's start (run before the test) starts the SDKs.
     */
    fun acceptedAndPointed() {
        MKKVInstance.getInstance().putBoolean("is_accept_privacy", true)
        WisApp.initSdkAfterAccept(app)
        pointed()
    }

    fun launch(): Activity = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /** The activity started last (created as Android would), or null when none was. */
    fun next(): Activity? = shadowOf(app).nextStartedActivity?.let { start(it) }

    fun runFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper (and its clock) until [done] holds (network answers arrive on other threads). */
    fun waitUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            runFor(20)
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Draws the activity's window into target/screens/<name>.png. */
    fun png(activity: Activity, name: String): File {
        val decor = activity.window.decorView
        val w = 360
        val h = 640
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, w, h)
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bmp))
        val file = File("target/screens/$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
