/*
 * Tests DropDownFilteringView. setList turns each FilterBean into a title piece, and tapping a
 * piece opens one shared panel listing that filter's rows. A single-choice row is reported at once
 * and closes the panel. Multiple-choice rows are reported only on confirm, and the piece's title
 * becomes the chosen names joined by commas. Reset clears the open filter, and a custom piece
 * calls its own listener instead of opening the list. getChooseBean returns only the filters that
 * have a choice.
 */
package com.evrilia.cetuiplugin

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.cetuiplugin.view.DropDownFilteringView
import com.evrilia.cetuiplugin.view.FilterBean
import com.evrilia.cetuiplugin.view.FilterListBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DropDownFilteringViewTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * The view is set as the activity's content, so the panel's RecyclerView is attached and can
     * lay out holders for row clicks.
     */
    private val view = DropDownFilteringView(activity).also { activity.setContentView(it) }

    private fun piece(i: Int) = view.findViewById<ViewGroup>(R.id.title_view).getChildAt(i) as TextView

    /**
     * Idles first, so the panel's adapter has bound its rows before the holder at that position is
     * looked up.
     */
    private fun row(i: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        view.findViewById<RecyclerView>(R.id.recycler).findViewHolderForAdapterPosition(i)!!.itemView.performClick()
    }

    /**
     * Returns the names of this filter's chosen rows, or null when there is no filter or no row
     * list.
     */
    private fun FilterBean?.names() = this?.filterList?.filter { it.isChoose }?.map { it.name }

    @Test
    fun piecesOpenTheSharedListAndReportTheChosenFilters() {
        view.setList(listOf(
            FilterBean("cycle", DropDownFilteringView.SINGLE_CHOOSE, DropDownFilteringView.GRID_TYPE, "月",
                arrayListOf(FilterListBean("月", "14", defaultChecked = true), FilterListBean("年", "17")), 3),
            FilterBean("date", DropDownFilteringView.CUSTOM_CHOOSE, DropDownFilteringView.VERTICAL_TYPE, "2024-05", arrayListOf(), 0),
            FilterBean("type", DropDownFilteringView.MULTIPLE_CHOOSE, DropDownFilteringView.VERTICAL_TYPE, "全部",
                arrayListOf(FilterListBean("未处理", "1"), FilterListBean("处理中", "2"), FilterListBean("已处理", "3")), 0)))
        val reported = mutableListOf<Pair<String?, List<String>?>>()
        view.setOnClickListener { filter, beans -> reported += filter?.id to beans?.map { it.name } }
        var custom: String? = null
        view.setCustomClickListener { custom = it.id }
        val panel = view.findViewById<View>(R.id.root_recycle)
        // Each piece starts with its filter's title text.
        assertEquals(listOf("月", "2024-05", "全部"), (0..2).map { piece(it).text.toString() })

        // a single-choice row is reported alone and closes the list
        piece(0).performClick()
        assertEquals(View.VISIBLE, panel.visibility)
        // The panel lists only the opened filter's rows: two for the cycle filter.
        assertEquals(2, view.findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount)
        row(1)
        assertEquals("cycle" to listOf("年"), reported.last())
        assertEquals(View.GONE, panel.visibility)
        // The piece's title becomes the chosen row's name.
        assertEquals("年", piece(0).text.toString())

        // multiple-choice rows wait for confirm
        piece(2).performClick()
        row(0)
        row(2)
        // Two multiple-choice rows are picked, but nothing new is reported until confirm.
        assertEquals(1, reported.size)
        view.findViewById<View>(R.id.confirm_icon).performClick()
        assertEquals("type" to listOf("未处理", "已处理"), reported.last())
        assertEquals("未处理,已处理", piece(2).text.toString())
        // getChooseBean keeps both filters with their current choices.
        assertEquals(listOf(listOf("年"), listOf("未处理", "已处理")), view.getChooseBean().map { it.names() })

        // reset clears the open filter's choices
        piece(2).performClick()
        view.findViewById<View>(R.id.reload_icon).performClick()
        // Reset on the open type filter clears its choices, so only the cycle filter is left in
        // getChooseBean.
        assertEquals(listOf("cycle"), view.getChooseBean().map { it.id })

        // the custom piece calls its own listener and closes the list
        piece(1).performClick()
        assertEquals("date", custom)
        // The custom piece closes the panel as well as calling its listener.
        assertEquals(View.GONE, panel.visibility)
    }

    @Test
    fun aNewListReplacesThePieces() {
        fun filter(id: String, title: String) =
            FilterBean(id, DropDownFilteringView.SINGLE_CHOOSE, DropDownFilteringView.VERTICAL_TYPE, title, arrayListOf(FilterListBean(title, id)), 0)
        view.setList(listOf(filter("cycle", "月")))
        view.setList(listOf(filter("status", "全部"), filter("type", "类型")))
        val title = view.findViewById<ViewGroup>(R.id.title_view)
        // A second setList replaces the earlier pieces instead of adding to them.
        assertEquals(listOf("全部", "类型"), (0 until title.childCount).map { piece(it).text.toString() })
    }
}
