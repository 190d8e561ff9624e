package com.evrilia.wrong

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.cetuiplugin.dialog.CETDateWheelDialog
import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine
import com.evrilia.cetuiplugin.view.DropDownPieceView
import com.evrilia.component.ComponentApplication
import com.evrilia.wrong.activity.WrongManagerActivity
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import java.time.Duration
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class WrongTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StubServer.get()

    @Before
    fun pointAtTheStandIn() {
        server.reset()
        // the header and footer WisApp gives every refresh layout
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { c, _ -> ClassicsHeader(c) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { c, _ -> ClassicsFooter(c) }
        point(server.port())
        com.evrilia.component.manager.ProjectManager.putProjectInfo("""{"id":"1","name":"一号站"}""")
    }

    private fun point(port: Int) {
        IpAddressViewSpEngine.putIpAndPortIntoSp(app, server.ip(), port.toString())
        ComponentApplication.init(app, Activity::class.java, Activity::class.java)
    }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper until the condition holds (requests are answered on other threads). */
    private fun until(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
            idle(600)
        }
    }

    /** How often the list's loading ended (the view model hides its dialog). */
    private var answered = 0

    private fun queries() = server.received().count { it.path.endsWith("/defect/query") }

    private fun lay(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 720, 2400)
    }

    private fun rows(a: WrongManagerActivity): List<String> {
        val rv = a.binding.recycleView
        lay(rv)
        return (0 until rv.adapter!!.itemCount).map { i ->
            rv.scrollToPosition(i); lay(rv)
            rv.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.describe).text.toString()
        }
    }

    /** Waits for the query started by the action to be answered and shown. */
    private fun query(a: WrongManagerActivity, action: () -> Unit): List<String> {
        val before = answered
        action()
        until("the defect query") { answered > before && a.binding.freshLayout.state == RefreshState.None }
        return rows(a)
    }

    private fun openList(): WrongManagerActivity {
        val a = Robolectric.buildActivity(WrongManagerActivity::class.java, Intent(app, WrongManagerActivity::class.java)).setup().get()
        a.getViewModel().dialogData.observeForever { if (it == false) answered++ }
        until("the first list") { queries() == 1 && rows(a).isNotEmpty() }
        return a
    }

    private fun piece(a: WrongManagerActivity, i: Int) =
        (a.binding.dropDownView.findViewById<android.view.ViewGroup>(com.evrilia.cetuiplugin.R.id.title_view)).getChildAt(i) as DropDownPieceView

    /** Opens drop-down i, taps its entry and confirms. */
    private fun pick(a: WrongManagerActivity, i: Int, entry: Int) {
        piece(a, i).performClick()
        val rv = a.binding.dropDownView.findViewById<RecyclerView>(com.evrilia.cetuiplugin.R.id.recycler)
        lay(rv)
        rv.findViewHolderForAdapterPosition(entry)!!.itemView.performClick()
        a.binding.dropDownView.findViewById<View>(com.evrilia.cetuiplugin.R.id.confirm_icon).performClick()
    }

    /** Picks a month in the date filter's wheel dialog. */
    private fun pickMonth(a: WrongManagerActivity, year: Int, month: Int) {
        piece(a, 1).performClick()
        val wheel = ShadowDialog.getLatestDialog() as CETDateWheelDialog
        wheel.dateView.options.setSelectDate(Calendar.getInstance().apply { set(year, month - 1, 15) })
        wheel.dateView.reloadView()
        wheel.findViewById<View>(com.evrilia.cetuiplugin.R.id.ok)!!.performClick()
    }

    @Test
    fun defectListFiltersSearchesPagesAndRefreshes() {
        val a = openList()
        // the default month: this month's defect of the project only
        assertEquals(listOf("巡检发现门锁损坏"), rows(a))
        assertEquals("一号站", a.binding.areaText.text.toString())

        // May 2025: the first page, newest first; load more appends the rest without a repeat
        val may = query(a) { pickMonth(a, 2025, 5) }
        assertEquals(10, may.size)
        assertEquals("变压器油温偏高", may[0])
        val all = query(a) { a.binding.freshLayout.autoLoadMore() }
        assertEquals(13, all.size)
        assertEquals(13, all.toSet().size)

        // status 未处理, then the whole year, then a search
        assertEquals(listOf("变压器油温偏高", "室内漏水", "风机异响", "温湿度计失灵", "门禁损坏"), query(a) { pick(a, 2, 1) })
        assertEquals(6, query(a) { pick(a, 0, 1) }.size)
        assertEquals(listOf("变压器油温偏高", "变压器本体渗油"), query(a) { a.binding.searchEdit.setText("变压器") })
        val last = server.received().last { it.path.endsWith("/defect/query") }.json()
        assertEquals("[1]", last.get("defectEventStatus").toString())

        // pull to refresh reloads; a failed request stops the spinner
        assertEquals(2, query(a) { a.binding.freshLayout.autoRefresh() }.size)
        point(1)
        a.binding.freshLayout.autoRefresh()
        until("the spinner to stop") { idle(600); a.binding.freshLayout.state == RefreshState.None }
    }
}
