/*
 * Checks IpAddressView's address dialog: its refusal toasts, what it stores through
 * IpAddressViewSpEngine, its listener call, reopening on a tap, and its options. The view shows
 * the dialog on its own when nothing is stored yet. The confirm helper fills both fields, taps
 * confirm and idles the looper, so toasts and listener calls have landed before each assertion.
 */
package com.evrilia.cetuiplugin

import android.app.Dialog
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine
import com.evrilia.cetuiplugin.view.IpAddressView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class IpAddressViewTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets a freshly built
     * activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun Dialog.confirm(ip: String, port: String) {
        findViewById<EditText>(R.id.ip).setText(ip)
        findViewById<EditText>(R.id.port).setText(port)
        findViewById<android.view.View>(R.id.confirm).performClick()
        // Lets posted work such as the toast and the listener call run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun dialogStoresAValidAddressAndRefusesOthers() {
        val view = IpAddressView(activity)
        var confirmed: Pair<String, String>? = null
        view.setOnConfirmListener { ip, port -> confirmed = ip to port }
        // nothing stored yet: the dialog opens by itself
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)

        // An empty port is refused with the "please input" message.
        dialog.confirm("10.0.0.1", "")
        assertEquals(activity.getString(R.string.please_input_ip), ShadowToast.getTextOfLatestToast())
        // A first octet of 999 fails the address check and gives the "input right" message
        // instead.
        dialog.confirm("999.1.1.1", "8099")
        assertEquals(activity.getString(R.string.input_ip_right), ShadowToast.getTextOfLatestToast())
        // The refused attempts stored nothing and never reached the listener.
        assertNull(IpAddressViewSpEngine.getIpAndPort(activity))
        assertNull(confirmed)

        dialog.confirm("127.0.0.1", "8099")
        assertEquals("http://127.0.0.1" to "8099", confirmed)
        val stored = IpAddressViewSpEngine.getIpAndPort(activity)!!
        assertEquals("http://127.0.0.1" to "8099", stored.ip to stored.port)
        // A valid confirm closes the dialog.
        assertFalse(dialog.isShowing)

        // a tap opens it again, filled from the store
        dialog.findViewById<EditText>(R.id.ip).setText("")
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("http://127.0.0.1", dialog.findViewById<EditText>(R.id.ip).text.toString())

        // options without a confirm colour keep the theme colour
        view.setDialogOptions(IpAddressView.IpAddressViewOptions.Builder().title("服务器").build())
        // The builder set only a title, so the confirm text keeps R.color.theme_color.
        assertEquals(activity.getColor(R.color.theme_color), dialog.findViewById<TextView>(R.id.confirm).currentTextColor)
    }
}
