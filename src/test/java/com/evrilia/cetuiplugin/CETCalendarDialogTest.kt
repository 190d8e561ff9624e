/*
 * Tests CETCalendarDialog the way a user would, by tapping day cells inside a measured
 * RecyclerView. Single mode reports the tapped day. Range mode takes a start tap and an end tap
 * and reports both on ok. The quick presets from the fast_choose popup fill a range, or are
 * refused with a toast when they fall outside the calendar's date range. The last part checks that
 * a caller's title view replaces the default header.
 */
package com.evrilia.cetuiplugin

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.cetuiplugin.dialog.CETCalendarDialog
import com.evrilia.cetuiplugin.view.CETCalendarView
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CETCalendarDialogTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Built once from a Locale.CHINA calendar. It serves as the end of the single-mode range, so
     * every past day back to 2015 can be tapped.
     */
    private val today = CalendarBean.calendarToCalendarBean(Calendar.getInstance(Locale.CHINA))

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Taps the day cell of the date, as a user does. */
    private fun tap(view: CETCalendarView, date: CalendarBean) {
        // The cell's position comes from the view's own day list, so the date must be one of its
        // entries, matched by CalendarBean equality. The recycler is scrolled there and laid out
        // at a fixed 720x1200 so a holder exists for that position before its click.
        val recycler = view.findViewById<RecyclerView>(R.id.recycle)
        val position = view.getDataInfo().indexOf(date)
        recycler.scrollToPosition(position)
        recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 720, 1200)
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun preset(dialog: CETCalendarDialog, id: Int) {
        // The fast_choose button opens a popup. The preset is clicked inside the application's
        // latest popup window, then the looper is idled so the dialog's result is delivered.
        dialog.findViewById<View>(R.id.fast_choose)!!.performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<TextView>(id).performClick()
        idle()
    }

    @Test
    fun calendarDialogPicksDaysRangesAndPresetsWithinItsRange() {
        // single mode, as the defect upload screen uses it: a tap reports the day
        val single = CETCalendarDialog(activity).apply { setMode(0) }
        // reLoadView follows setDateRange so the cells tapped below come from the new range.
        single.calendarView.setDateRange(2015, 1, 1, today.yearValue, today.monthValue, today.dayValue)
        single.calendarView.reLoadView()
        var picked: CalendarBean? = null
        single.setSingleClickListener { picked = it }
        single.show()
        idle()
        tap(single.calendarView, CalendarBean(1, 2015, 3, 8))
        assertEquals(CalendarBean(1, 2015, 3, 8), picked)
        assertEquals(CalendarBean(1, 2015, 3, 8), single.calendarView.singleSelect)
        single.dismiss()

        // range mode: two taps and ok return start and end
        val range = CETCalendarDialog(activity)
        range.setMode(1)
        range.calendarView.setDateRange(2024, 2, 10, 2024, 12, 31)
        range.calendarView.reLoadView()
        var result: Pair<Boolean, CETCalendarView.SelectRangeBean>? = null
        range.setOnClickListener { ok, bean -> result = ok to bean }
        range.show()
        idle()
        // 9 Feb falls one day before the 10 Feb lower bound, so the tap records no start.
        tap(range.calendarView, CalendarBean(1, 2024, 2, 9)) // before the range: not tappable
        assertNull(range.calendarView.rangeSelect.startBean)
        tap(range.calendarView, CalendarBean(1, 2024, 3, 20))
        // With 20 Mar as the start, tapping the earlier 5 Mar makes it the new start instead of an
        // end. The 2 Apr tap then completes the range from 5 Mar to 2 Apr.
        tap(range.calendarView, CalendarBean(1, 2024, 3, 5)) // before the start: starts again
        tap(range.calendarView, CalendarBean(1, 2024, 4, 2))
        range.findViewById<View>(R.id.ok)!!.performClick()
        assertEquals(true, result!!.first)
        assertEquals(CalendarBean(1, 2024, 3, 5), result!!.second.startBean)
        assertEquals(CalendarBean(1, 2024, 4, 2), result!!.second.endBean)

        // presets: this month runs from its 1st to its last day; outside the range they are refused
        val presets = CETCalendarDialog(activity)
        presets.setMode(1)
        presets.setOnClickListener { ok, bean -> result = ok to bean }
        // This dialog sets no range of its own, so its default range must include the current
        // month and yesterday for the first two presets to be accepted.
        presets.show()
        idle()
        preset(presets, R.id.this_month_id)
        val first = Calendar.getInstance(Locale.CHINA).apply { set(Calendar.DAY_OF_MONTH, 1) }
        assertEquals(CalendarBean.calendarToCalendarBean(first), result!!.second.startBean)
        // The end is the month's real last day from getActualMaximum: for February 2024 that is
        // the 29th.
        first.set(Calendar.DAY_OF_MONTH, first.getActualMaximum(Calendar.DAY_OF_MONTH))
        assertEquals(CalendarBean.calendarToCalendarBean(first), result!!.second.endBean)
        preset(presets, R.id.yesterday_id)
        val yesterday = Calendar.getInstance(Locale.CHINA).apply { add(Calendar.DAY_OF_MONTH, -1) }
        assertEquals(CalendarBean.calendarToCalendarBean(yesterday), result!!.second.startBean)
        // The yesterday preset gives a one-day range, with start and end both on the previous day.
        assertEquals(CalendarBean.calendarToCalendarBean(yesterday), result!!.second.endBean)
        // result is cleared first, so the null check below shows the refused preset never called
        // the listener.
        result = null
        presets.calendarView.setDateRange(2015, 1, 1, 2015, 12, 31)
        preset(presets, R.id.today_id)
        assertNull(result)
        assertEquals("所选日期不属于可选范围，请重新选择", ShadowToast.getTextOfLatestToast())

        // a title view of the caller's replaces the default header
        val header = TextView(activity)
        presets.calendarView.setTitleView(view = header)
        val frame = presets.calendarView.findViewById<android.widget.FrameLayout>(R.id.frame_layout)
        // After setTitleView the frame holds exactly the caller's view; no default header is left
        // beside it.
        assertEquals(listOf<View>(header), (0 until frame.childCount).map { frame.getChildAt(it) })
    }
}
