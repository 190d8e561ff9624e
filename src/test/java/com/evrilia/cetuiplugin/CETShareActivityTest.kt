/*
 * Opens CETShareActivity as the About us screen does and decodes the QR code it draws. The code
 * carries the share service's download address, with the stored ip and port as query values, when
 * the service answers. It carries the intent's fallback path when the service answers with an
 * error. The share button is also checked: without all-files access it opens that permission's
 * settings page, and after access is granted and the screen resumes it sends the saved code
 * through the app's FileProvider.
 */
package com.evrilia.cetuiplugin

import android.app.AppOpsManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.evrilia.cetuiplugin.activity.CETShareActivity
import com.evrilia.cetuiplugin.activity.CETShareBean
import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine
import com.evrilia.cetuiplugin.view.CETShareView
import com.evrilia.cetupdate.forgetFileProviderFolders
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class CETShareActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StubServer.get()

    /**
     * Runs after each test, so routes such as the 500 answer set up below do not carry over.
     */
    @After
    fun reset() = server.reset()

    /** Opens the share screen as About us does and reads its QR code once it is made. */
    private fun open(): Pair<ActivityController<CETShareActivity>, String> {
        val intent = Intent(app, CETShareActivity::class.java)
            .putExtra("cet_share_info", CETShareBean().apply { qrPath = "http://fallback.example/app.apk" })
        val screen = Robolectric.buildActivity(CETShareActivity::class.java, intent).setup()
        val view = screen.get().findViewById<CETShareView>(R.id.share_view)
        val deadline = System.currentTimeMillis() + 10_000
        // The code is made asynchronously, so this polls every 20 ms for up to 10 s and idles the
        // main looper on each pass. If it is still null afterwards, the !! below fails the test.
        while (view.qrCode == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val qr: Bitmap = view.qrCode!!
        // The ARGB pixels are read row by row with stride equal to the width, which is the layout
        // RGBLuminanceSource expects.
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        // a pure code: without the hint the reader misses some addresses (some ports)
        val text = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels))),
            mapOf(DecodeHintType.PURE_BARCODE to true)).text
        return screen to text
    }

    @Test
    fun qrCodeHoldsTheShareServiceAddressElseTheFallback() {
        forgetFileProviderFolders()
        // The stored ip and port reappear as the ip and port query values in the decoded address.
        IpAddressViewSpEngine.putIpAndPortIntoSp(app, server.ip(), server.port().toString())
        val (screen, text) = open()
        val activity = screen.get()
        assertEquals("http://share-service.example/download/wispower?appName=WisPower&ip=${server.ip()}&port=${server.port()}", text)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.android_icon).visibility)

        // the share button asks for all-files access on its settings screen; the user grants it there
        // and comes back to the share sheet, which gets the saved code through the FileProvider
        // (a device's shared storage and the access's default mode, which Robolectric lacks)
        ShadowEnvironment.addExternalDir("sdcard")
        // Sets the all-files app-op for this app's uid and package to the given mode.
        val access = { mode: Int -> shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode) }
        access(AppOpsManager.MODE_DEFAULT)
        activity.findViewById<View>(R.id.shar_icon).performClick()
        // With the mode still default, the share click opens the permission's settings screen for
        // this package, not the share sheet.
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.action)
        assertEquals("package:${app.packageName}", settings.dataString)
        access(AppOpsManager.MODE_ALLOWED)
        // Pausing and resuming stands for the user's return from settings, and the share then goes
        // ahead now that access is allowed.
        screen.pause().resume()
        // The started activity is a chooser, and the actual send intent sits inside it as
        // EXTRA_INTENT.
        val send = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("com.evrilia.wispower.fileprovider", send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.authority)

        // With the share service answering 500, the code falls back to the intent's qrPath.
        server.on("share-service.example", "/") { StubServer.Response.json(500, "{}") }
        assertEquals("http://fallback.example/app.apk", open().second)
    }
}
