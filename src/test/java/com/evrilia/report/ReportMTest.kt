/*
 * Tests the M-report screen's requests in fixed and dynamic modes. Each case sets static
 * ReportConfig values, opens the screen and compares the last export request's cycle, node name,
 * start and end. `resetConfig` clears the statics after the test so they do not carry over.
 */
package com.evrilia.report

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.component.idleUntil
import com.evrilia.report.activity.ReportMActivity
import com.evrilia.report.utils.ReportConfig
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class ReportMTest {
    /**
     * Returns the last export request's aggregationcycle, _u, startTime and endTime. A missing
     * parameter comes back as null.
     */
    private fun query() = StubServer.get().received().last { it.path == "/mreport-service/api/v1/export/html" }.query
        .let { listOf(it["aggregationcycle"], it["_u"], it["startTime"], it["endTime"]) }

    private fun open(): ReportMActivity {
        val activity = Robolectric.buildActivity(ReportMActivity::class.java, reportIntent("二号配电室", "变压器温度")).setup().get()
        // The test waits until the web view has been given HTML that contains the report's name,
        // so `query` reads the request for this screen.
        idleUntil { shadowOf(activity.binding.webView.view as android.webkit.WebView).lastLoadDataWithBaseURL?.data?.contains("变压器温度") == true }
        return activity
    }

    @After
    fun resetConfig() {
        ReportConfig.reportCycleList = null
        ReportConfig.dynamicChoose = false
    }

    @Test
    fun fixedAndDynamicModesAskForTheirCycleAndRange() {
        startApp()
        // fixed mode with the host's cycles: a day report of today, then the chooser's month
        ReportConfig.reportCycleList = listOf(12, 14, 17)
        val fixed = open()
        assertEquals(listOf("12", "变压器温度", day {}, day { add(Calendar.DATE, 1) }), query())
        assertEquals("日", fixed.binding.textCycle.text)
        fixed.binding.textCycle.performClick()
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler).tapRow("月")
        val month = listOf("14", "变压器温度", day { set(Calendar.DATE, 1) }, day { set(Calendar.DATE, 1); add(Calendar.MONTH, 1) })
        idleUntil { query() == month }
        assertEquals("月", fixed.binding.textCycle.text)

        // dynamic mode: a start/end range, no steps
        ReportConfig.reportCycleList = null
        // Dynamic mode with no host cycles sends no aggregationcycle at all, and hides the left
        // step control.
        ReportConfig.dynamicChoose = true
        val dynamic = open()
        assertEquals(listOf(null, "变压器温度", day {}, day { add(Calendar.DATE, 1) }), query())
        assertEquals(View.GONE, dynamic.binding.left.visibility)
        // dynamic mode whose host cycles start with the month: the range page still loads
        ReportConfig.reportCycleList = listOf(14, 12)
        open()
        assertEquals(listOf("14", "变压器温度", day {}, day { add(Calendar.DATE, 1) }), query())
    }
}
