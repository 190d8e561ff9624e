package com.evrilia.wisreport

import android.view.View
import com.evrilia.report.activity.ReportMActivity
import com.evrilia.report.activity.ReportPecActivity
import com.evrilia.report.adapter.ReportListComAdapter
import com.evrilia.report.bean.ReportBean
import com.evrilia.component.idleUntil
import com.evrilia.report.iconForm
import com.evrilia.report.openReportBrowser
import com.evrilia.report.rows
import com.evrilia.report.startApp
import com.evrilia.report.tapRow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class WisReportTest {
    private fun treeRequests() = StubServer.get().received().count { it.path == "/powercloud/v3/nodeTree/pecStar/1001" }

    @Test
    fun browserLoadsSearchesRefreshesAndOpensReports() {
        startApp()
        val (activity, fragment) = openReportBrowser()
        assertEquals("报表查询", activity.findViewById<android.widget.TextView>(com.evrilia.component.R.id.title_center).text)
        assertEquals(listOf("配电室报表"), fragment.rows())
        val list = fragment.binding.recycle
        list.tapRow("配电室报表")
        assertEquals(listOf("配电室报表", "一号配电室", "二号配电室"), fragment.rows())
        // an open folder, a closed one and a report each have an icon of their own form
        list.tapRow("一号配电室")
        assertEquals(3, listOf("配电室报表", "二号配电室", "日用电量").map { list.iconForm(it) }.distinct().size)
        list.tapRow("一号配电室")

        // a search keeps the matches with their folders; clearing it brings the tree back
        fragment.binding.edit.setText("温度")
        assertEquals(listOf("配电室报表", "二号配电室", "变压器温度"), fragment.rows())
        fragment.binding.edit.setText("没有这个")
        assertEquals(View.VISIBLE, fragment.binding.nullInfo.visibility)
        fragment.binding.edit.setText("")
        assertEquals(View.GONE, fragment.binding.nullInfo.visibility)

        // pull to refresh asks the server again
        assertEquals(1, treeRequests())
        fragment.binding.refresh.autoRefresh()
        idleUntil { treeRequests() == 2 && !fragment.binding.refresh.isRefreshing }

        // a PEC leaf opens the PEC viewer, an M leaf the M viewer, each with its report
        list.tapRow("配电室报表")
        list.tapRow("一号配电室")
        list.tapRow("月用电量")
        val pec = shadowOf(activity).nextStartedActivity
        assertEquals(ReportPecActivity::class.java.name, pec.component!!.className)
        assertEquals("112", (pec.getSerializableExtra("report_bean") as ReportBean).nodeId)
        list.tapRow("二号配电室")
        list.tapRow("变压器温度")
        val m = shadowOf(activity).nextStartedActivity
        assertEquals(ReportMActivity::class.java.name, m.component!!.className)
        assertEquals("121", (m.getSerializableExtra("report_bean") as ReportBean).nodeId)

        // a refresh the server refuses leaves the open tree as it was and stops the spinner
        val open = fragment.rows()
        val levels = (list.adapter as ReportListComAdapter).list.map { it.level }
        StubServer.get().on(StubServer.BACKEND, "/powercloud/v3/nodeTree/pecStar/1001") { StubServer.envelope(500, "服务异常", null, 0) }
        fragment.binding.refresh.autoRefresh()
        idleUntil { treeRequests() == 3 && !fragment.binding.refresh.isRefreshing }
        assertEquals(open, fragment.rows())
        assertEquals(levels, (list.adapter as ReportListComAdapter).list.map { it.level })
        fragment.binding.edit.setText("周")
        assertEquals(listOf("配电室报表", "一号配电室", "周负荷"), fragment.rows())

        // a refresh answered with no reports clears the tree and shows the empty view
        StubServer.get().on(StubServer.BACKEND, "/powercloud/v3/nodeTree/pecStar/1001") { StubServer.envelope(0, "", emptyList<Any>(), 0) }
        fragment.binding.refresh.autoRefresh()
        idleUntil { treeRequests() == 4 && !fragment.binding.refresh.isRefreshing }
        assertEquals(emptyList<String>(), fragment.rows())
        assertEquals(View.VISIBLE, fragment.binding.nullInfo.visibility)
    }

    @Test
    fun userWithoutReportsSeesTheEmptyView() {
        startApp("1003")
        val (_, fragment) = openReportBrowser()
        assertEquals(View.VISIBLE, fragment.binding.nullInfo.visibility)
    }
}
