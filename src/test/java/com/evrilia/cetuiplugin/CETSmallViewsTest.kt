/*
 * Checks four small pieces of the UI plugin. CETTitleView shows different parts for titleType
 * values 0 to 3 and lays out the input and unit type. CETDebugDialog is a keypad that types into a
 * bound field and keeps a hex field and a decimal field in step within a Long's range. CETDialog
 * reports confirm as true and cancel as false in both of its layouts. CETBackgroundSettingActivity
 * opens the app's details settings.
 */
package com.evrilia.cetuiplugin

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.test.platform.app.InstrumentationRegistry
import com.evrilia.cetuiplugin.activity.CETBackgroundSettingActivity
import com.evrilia.cetuiplugin.dialog.CETDebugDialog
import com.evrilia.cetuiplugin.dialog.CETDialog
import com.evrilia.cetuiplugin.view.CETTitleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CETSmallViewsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun titleViewShowsThePartsOfItsType() {
        val ids = listOf(R.id.right_text, R.id.right_image, R.id.edit_text, R.id.company)
        // Each type's visible parts are collected from the same four ids: type 0 shows the right
        // text, type 1 the right text and image, type 2 the input, and type 3 the input and the
        // unit.
        val shown = (0..3).map { type ->
            val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.titleType, "$type")
                .addAttribute(R.attr.title_text, "名称").build()
            val view = CETTitleView(activity, attrs)
            assertEquals("名称", view.findViewById<TextView>(R.id.left_text).text.toString())
            ids.filter { view.findViewById<View>(it).visibility == View.VISIBLE }
        }
        assertEquals(listOf(listOf(R.id.right_text), listOf(R.id.right_text, R.id.right_image),
            listOf(R.id.edit_text), listOf(R.id.edit_text, R.id.company)), shown)

        // input + unit: the unit at the end, the input between the label and the unit
        val input = CETTitleView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.titleType, "3")
            .addAttribute(R.attr.title_text, "功率").addAttribute(R.attr.company_text, "kW").build())
        // An exact width of 360 with an unspecified height is measured and laid out so the
        // positions of the parts can be compared.
        input.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        input.layout(0, 0, 360, input.measuredHeight)
        val (label, edit, unit) = listOf(R.id.left_text, R.id.edit_text, R.id.company).map { input.findViewById<View>(it) }
        assertEquals(360, unit.right)
        // The unit sits flush at the right edge (360), and the input fills the space between the
        // label's right and the unit's left.
        assertTrue(label.right <= edit.left && edit.left < edit.right && edit.right <= unit.left)
    }

    @Test
    fun debugKeypadTypesIntoTheBoundFieldAndConvertsHex() {
        val edit = EditText(activity).also { activity.setContentView(it) }
        val keypad = CETDebugDialog(activity)
        keypad.bindEditText(edit)
        // a touch on the field opens the keypad, as a user opens it (in touch mode)
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        // Touch mode is set before the ACTION_DOWN at (1, 1), because the keypad opens on a touch
        // of the bound field.
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        // Flattens the keypad's view tree into its leaf views, which are the keys and fields.
        fun leaves(v: View): List<View> = if (v is ViewGroup) v.children.flatMap { leaves(it) }.toList() else listOf(v)
        val keys = leaves(keypad.contentView)
        // A key is the first TextView that is not an EditText with that exact text, so the hex and
        // dec fields are never pressed by mistake.
        fun press(key: String) = keys.first { it !is EditText && it is TextView && it.text == key }.performClick()
        press("1"); press("F"); press("7")
        // The first ImageView among the keys removes the last character, so "1F7" becomes "1F" in
        // the bound field.
        keys.first { it is ImageView }.performClick()
        assertEquals("1F", edit.text.toString())
        keypad.contentView.findViewById<EditText>(R.id.hex_edit).requestFocus()
        press("F"); press("F")
        val (hex, dec) = listOf(R.id.hex_edit, R.id.dec_edit).map { keypad.contentView.findViewById<EditText>(it) }
        // Typing FF into the focused hex field fills the decimal field with 255.
        assertEquals("255", dec.text.toString())
        // keys past a Long's range are refused in either field, which stay a pair
        repeat(20) { press("F") }
        assertEquals("请输入正确数据", ShadowToast.getTextOfLatestToast())
        assertEquals(hex.text.toString().toLong(16).toString(), dec.text.toString())
        dec.requestFocus()
        // Twenty nines would pass a Long's 19-digit maximum, so the decimal field also stops, and
        // the hex field stays the uppercase hex of what remains.
        repeat(20) { press("9") }
        assertEquals(dec.text.toString().toLong().toString(16).uppercase(), hex.text.toString())
    }

    @Test
    fun dialogReportsConfirmAndCancel() {
        val answers = mutableListOf<Boolean>()
        val dialog = CETDialog(activity).apply { setOnClickListener { answers += it } }
        // The default type hides the single confirm button and shows the confirm and cancel pair.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.single_confirm_text).visibility)
        dialog.findViewById<View>(R.id.confirm_text).performClick()
        dialog.findViewById<View>(R.id.cancel_text).performClick()
        val single = CETDialog(activity, CETDialog.SINGLE_CONFIRM_TYPE).apply { setOnClickListener { answers += it } }
        assertEquals(View.GONE, single.findViewById<View>(R.id.normal_confirm_layout).visibility)
        single.findViewById<View>(R.id.single_confirm_text).performClick()
        // Confirm reports true and cancel reports false. The single-confirm layout's one button
        // also reports true.
        assertEquals(listOf(true, false, true), answers)
    }

    @Test
    fun backgroundSettingScreenOpensTheAutoStartSettings() {
        val screen = Robolectric.buildActivity(CETBackgroundSettingActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.background_setting).performClick()
        val opened = shadowOf(screen).nextStartedActivity
        // no maker's page is installed here: the app's details page is opened
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.action)
        assertEquals("package:" + screen.packageName, opened.dataString)
    }
}
