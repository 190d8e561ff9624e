/*
 * Checks the wheel date pickers. CETDateWheelDialog shows a given date on its year, month and day
 * wheels and returns the turned date on ok. CETDateWheelTwoDialog keeps start and end wheels,
 * echoes each in a tab title and refuses an end before the start. The last test shows how the day
 * and month wheels keep the choice when their item lists change. Dates are set through
 * options.selectDate plus reloadView, and read back through the wheels' current items or the
 * view's dateBean.
 */
package com.evrilia.cetuiplugin

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.evrilia.cetuiplugin.dialog.CETDateWheelDialog
import com.evrilia.cetuiplugin.dialog.CETDateWheelTwoDialog
import com.evrilia.cetuiplugin.view.CETDateWheelView
import com.google.android.material.tabs.TabLayout
import com.ycuwq.datepicker.WheelPicker
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CETDateWheelDialogTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The calendar is cleared first, so time fields are zero and timeInMillis values compare
     * exactly. The month is 1-based here, and m - 1 turns it into Calendar's 0-based month.
     */
    private fun day(y: Int, m: Int, d: Int) = Calendar.getInstance(Locale.CHINA).apply { clear(); set(y, m - 1, d) }

    private fun CETDateWheelView.wheel(id: Int) = findViewById<WheelPicker<*>>(id)

    /**
     * Returns the label at the wheel's current position, such as "5月", rather than a number.
     */
    private fun CETDateWheelView.shown(id: Int) = wheel(id).let { it.dataList[it.currentPosition] }

    /** Turns a wheel to the item, as a user's scroll does. */
    private fun CETDateWheelView.turn(id: Int, item: String) = wheel(id).let { it.setCurrentPosition(it.dataList.indexOf(item), true) }

    private fun CETDateWheelView.showDate(date: Calendar) {
        options.selectDate = date
        reloadView()
    }

    @Test
    fun wheelDialogsShowTheGivenDateAndReturnTheChosenOne() {
        val dialog = CETDateWheelDialog(activity)
        dialog.dateView.showDate(day(2023, 5, 17))
        var chosen: Pair<Boolean, Calendar>? = null
        dialog.setOnClickListener { ok, calendar -> chosen = ok to calendar }
        dialog.show()
        idle()
        assertEquals(listOf("2023年", "5月", "17日"), listOf(R.id.year, R.id.month, R.id.day).map { dialog.dateView.shown(it) })
        dialog.dateView.turn(R.id.month, "8月")
        dialog.findViewById<View>(R.id.ok)!!.performClick()
        assertEquals(true, chosen!!.first)
        // Only the month was turned, so 17 May 2023 becomes 17 Aug 2023.
        assertEquals(day(2023, 8, 17).timeInMillis, chosen!!.second.timeInMillis)

        val two = CETDateWheelTwoDialog(activity)
        two.startView.showDate(day(2024, 3, 10))
        two.endView.showDate(day(2024, 3, 1))
        var range: Pair<Calendar, Calendar>? = null
        two.setOnClick { start, end -> range = start to end }
        two.show()
        idle()
        val tabs = two.findViewById<TabLayout>(R.id.tab_layout)!!
        // The tab's text is read from the second child of its tab view.
        fun tabText(i: Int) = (tabs.getTabAt(i)!!.view.getChildAt(1) as TextView).text.toString()
        assertEquals("2024年3月10日" to "2024年3月1日", tabText(0) to tabText(1))
        two.findViewById<View>(R.id.confirm)!!.performClick()
        // The end (1 Mar) is before the start (10 Mar): confirm does not call the listener and
        // shows a toast.
        assertNull(range)
        assertEquals("结束时间需大于开始时间", ShadowToast.getTextOfLatestToast())
        two.endView.turn(R.id.month, "4月")
        // Turning a wheel updates the end tab's title at once, without confirming.
        assertEquals("2024年4月1日", tabText(1))
        two.findViewById<View>(R.id.confirm)!!.performClick()
        assertEquals(day(2024, 3, 10).timeInMillis to day(2024, 4, 1).timeInMillis, range!!.first.timeInMillis to range!!.second.timeInMillis)
    }

    @Test
    fun wheelsKeepTheChosenDayAndMonthWhenTheirListsChange() {
        val view = CETDateWheelView(activity)
        // day 31, then a shorter month: the last day of that month
        view.showDate(day(2023, 1, 31))
        view.turn(R.id.month, "2月")
        // 2023 is not a leap year, so day 31 is clamped to February's last day, the 28th.
        assertEquals("28日", view.shown(R.id.day))
        assertEquals(day(2023, 2, 28).timeInMillis, view.dateBean.timeInMillis)
        // the start year's months begin at the start month: the chosen month stays
        view.options.startDate = CETDateWheelView.DateBean(2020, 5, 1)
        view.showDate(day(2022, 8, 10))
        view.turn(R.id.year, "2020年")
        assertEquals("8月", view.shown(R.id.month))
        assertEquals(day(2020, 8, 10).timeInMillis, view.dateBean.timeInMillis)
    }
}
