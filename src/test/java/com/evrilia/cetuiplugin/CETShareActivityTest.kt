package com.evrilia.cetuiplugin

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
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
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class CETShareActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StubServer.get()

    @After
    fun reset() = server.reset()

    /** Opens the share screen as About us does and reads its QR code once it is made. */
    private fun open(): Pair<CETShareActivity, String> {
        val intent = Intent(app, CETShareActivity::class.java)
            .putExtra("cet_share_info", CETShareBean().apply { qrPath = "http://fallback.example/app.apk" })
        val activity = Robolectric.buildActivity(CETShareActivity::class.java, intent).setup().get()
        val view = activity.findViewById<CETShareView>(R.id.share_view)
        val deadline = System.currentTimeMillis() + 10_000
        while (view.qrCode == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val qr: Bitmap = view.qrCode!!
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        // a pure code: without the hint the reader misses some addresses (some ports)
        val text = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels))),
            mapOf(DecodeHintType.PURE_BARCODE to true)).text
        return activity to text
    }

    @Test
    fun qrCodeHoldsTheShareServiceAddressElseTheFallback() {
        forgetFileProviderFolders()
        IpAddressViewSpEngine.putIpAndPortIntoSp(app, server.ip(), server.port().toString())
        val (activity, text) = open()
        assertEquals("http://share-service.example/download/wispower?appName=WisPower&ip=${server.ip()}&port=${server.port()}", text)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.android_icon).visibility)

        // the share button hands the saved code to the share sheet through the FileProvider
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        activity.findViewById<View>(R.id.shar_icon).performClick()
        val send = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("com.evrilia.wispower.fileprovider", send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.authority)

        server.on("share-service.example", "/") { StubServer.Response.json(500, "{}") }
        assertEquals("http://fallback.example/app.apk", open().second)
    }
}
