/*
 * Drives TbsWebViewActivity and its JavaScript bridge from start to finish: the launch intent and
 * loaded URL, a project change, cached orders, saving a base64 picture to MediaStore, scanning
 * through ScanActivity, an invalid token, and going back. The bridge methods are called directly
 * on the WebInterface registered as "injectedObject". What the activity sends back to the page is
 * read as the WebView's last evaluated JavaScript, and idling after each bridge call lets its
 * posted answer run.
 */
package com.evrilia.component

import android.Manifest
import android.os.Looper
import android.provider.MediaStore
import android.util.Base64
import android.webkit.WebView
import com.evrilia.component.ability.WebInterface
import com.evrilia.component.activity.TbsWebViewActivity
import com.evrilia.component.manager.ProjectManager
import com.evrilia.scan.ScanTest
import com.evrilia.scan.activity.ScanActivity
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TbsWebViewTest {
    @Test
    fun webActivityOpensTheUrlAndAnswersThePageBridge() {
        val app = startComponent()
        val url = "http://127.0.0.1:8099/#/pages/map/trip?token=tk-1001&tenantId="
        val caller = Robolectric.buildActivity(TbsWebViewActivity::class.java).setup().get()
        // startWebActivity carries the URL in its intent. The test builds the started activity
        // from that intent, as the system would.
        TbsWebViewActivity.startWebActivity(caller, url)
        val intent = shadowOf(caller).nextStartedActivity
        val activity = Robolectric.buildActivity(TbsWebViewActivity::class.java, intent).setup().get()
        val web = activity.binding.webview.view as WebView
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        val bridge = shadowOf(web).getJavascriptInterface("injectedObject") as WebInterface
        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        // The page's project JSON replaces the project ProjectManager reports.
        bridge.currentProjectChange("{\"id\":\"7\",\"name\":\"一号站\"}")
        assertEquals("一号站", ProjectManager.getProjectInfo().name)

        bridge.saveOrder("{\"id\":1,\"state\":\"draft\"}")
        bridge.saveOrder("{\"id\":2,\"state\":\"done\"}")
        // Saving id 1 again replaces its earlier entry, and the replacement moves to the end,
        // after id 2.
        bridge.saveOrder("{\"id\":1,\"state\":\"it's ready\"}")
        idle()
        bridge.getCacheOrder("{}")
        idle()
        // The apostrophe is escaped as \' so it cannot end the JavaScript string literal that
        // wraps the list.
        assertEquals("javascript:callJsInspection('[{\"id\":2,\"state\":\"done\"},{\"id\":1,\"state\":\"it\\'s ready\"}]')",
            shadowOf(web).lastEvaluatedJavascript)
        // After deleting id 2, a filter on state "done" matches nothing and returns an empty list.
        bridge.deleteCacheOrder("{\"id\":2}")
        idle()
        bridge.getCacheOrder("{\"state\":\"done\"}")
        idle()
        assertEquals("javascript:callJsInspection('[]')", shadowOf(web).lastEvaluatedJavascript)

        // A 4×4 JPEG, sent below as a base64 data URI.
        val png = ByteArrayOutputStream().also {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        val resolver = shadowOf(app.contentResolver)
        bridge.saveImageToPhotosAlbum("data:image/jpeg;base64," + Base64.encodeToString(png, Base64.NO_WRAP))
        // The picture is first inserted with IS_PENDING set to 1 and then updated to 0, so waiting
        // for the update means the bytes have been written.
        idleUntil { resolver.updateStatements.isNotEmpty() }
        val insert = resolver.insertStatements.single()
        assertEquals(1, insert.contentValues.getAsInteger(MediaStore.MediaColumns.IS_PENDING))
        assertTrue(insert.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).startsWith("power_img_"))
        assertEquals(0, resolver.updateStatements.single().contentValues.getAsInteger(MediaStore.MediaColumns.IS_PENDING))

        // Granting these first lets scancode open the scanner without any permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES)
        bridge.scancode("")
        idle()
        val toScanner = shadowOf(activity).nextStartedActivity
        assertEquals(ScanActivity::class.java.name, toScanner.component?.className)
        // A scanned address reaches the page's callJsFunction as read, its percent escapes included.
        val scanner = Robolectric.buildActivity(ScanActivity::class.java, toScanner).setup().get()
        // The album icon lets a picture be decoded in place of camera frames.
        scanner.findViewById<android.view.View>(com.evrilia.scan.R.id.album_icon).performClick()
        val code = "http://127.0.0.1:8099/device?name=%E6%B3%B5"
        ScanTest.pick(scanner, ScanTest.png("code.png", code to 30))
        // Moves the looper one second forward so the scanner's decode and its hand-back to the
        // page finish.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // The code reaches callJsFunction with its percent escapes left undecoded.
        assertEquals("javascript:callJsFunction('$code')", shadowOf(web).lastEvaluatedJavascript)
        assertTrue(scanner.isFinishing)

        // tokenInvalid shows the relogin toast and sends the user to the LoginScreen given to
        // ComponentApplication.init.
        bridge.tokenInvalid("")
        assertEquals(app.getString(R.string.please_relogin), ShadowToast.getTextOfLatestToast())
        assertEquals(LoginScreen::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        bridge.navBack("")
        assertTrue(activity.isFinishing)
    }
}
