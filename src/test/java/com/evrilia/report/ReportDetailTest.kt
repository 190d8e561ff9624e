/*
 * Opens a daily-consumption report and checks that the detail screen asks the stub for the current
 * year first. It then switches the cycle to month and checks that the page covers the current
 * month. `range` reads what was asked from the last report request body, and `html` reads what the
 * web view was given.
 */
package com.evrilia.report

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.component.idleUntil
import com.evrilia.report.activity.ReportDetailActivity
import com.evrilia.report.bean.ReportBean
import com.evrilia.report.utils.ReportApplication
import com.evrilia.report.utils.ReportConfig
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class ReportDetailTest {
    /**
     * Takes the last request to the report path and returns its reportID paired with "start ~ end"
     * built from its JSON body.
     */
    private fun range() = StubServer.get().received().last { it.path == "/powercloud/v3/report/pec" }.json()
        .let { it["reportID"].asString to "${it["startTime"].asString} ~ ${it["endTime"].asString}" }

    @Test
    fun detailShowsTheReportOfTheChosenCycle() {
        val app = startApp()
        // what a host sets before opening a report (WisReportActivity, ReportQueryFragment)
        ReportConfig.url = "${StubServer.get().ip()}:${StubServer.get().port()}/"
        ReportConfig.token = "Bearer tk-1001"
        ReportApplication.init(app)
        val bean = ReportBean(nodeId = "111", nodeType = "272695552", nodeName = "日用电量", text = "日用电量", reportType = 0)
        val intent = Intent(app, ReportDetailActivity::class.java).putExtra("report_bean", bean)
        val activity = Robolectric.buildActivity(ReportDetailActivity::class.java, intent).setup().get()
        fun html() = shadowOf(activity.binding.webView).lastLoadDataWithBaseURL?.data ?: ""
        val year = Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR)
        // The range runs from 00:00:00 on January 1 of year Y to 00:00:00 on January 1 of Y+1.
        val yearRange = "$year-01-01 00:00:00 ~ ${year + 1}-01-01 00:00:00"
        // The page is loaded asynchronously through `loadDataWithBaseURL`, so the test waits until
        // its data shows the range.
        idleUntil { html().contains(yearRange) }
        assertEquals("111" to yearRange, range())
        assertEquals("年", activity.binding.cycleText.text)
        assertEquals("$year", activity.binding.flagText.text)

        activity.binding.cycleText.performClick()
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler).tapRow("月")
        // "%tY-%<tm" formats the calendar's year and its two-digit month. The page should show a
        // range starting at 00:00:00 on the 1st of that month.
        val month = Calendar.getInstance(Locale.CHINA).apply { set(Calendar.DATE, 1) }
        val text = String.format("%tY-%<tm", month)
        idleUntil { html().contains("$text-01 00:00:00 ~ ") }
        assertEquals("月", activity.binding.cycleText.text)
        assertEquals(text, activity.binding.flagText.text)
    }
}
