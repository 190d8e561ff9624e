/*
 * Tests the PEC report screen from the browser's intent onward, with answers from the stub server.
 * `open` waits for the first page load. `lastRange` reads the newest range request the server
 * received. The steps run in a fixed order: first each type's initial range is checked, then the
 * month report steps back and exports, then the week report steps forward and exports. `startApp`
 * must run first because it resets the server and logs the user in. The notification shadow and
 * the main looper carry over between steps.
 */
package com.evrilia.report

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import com.evrilia.component.idleUntil
import com.evrilia.report.activity.ReportPecActivity
import java.io.File
import java.util.Calendar
import java.util.zip.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class ReportPecTest {
    /**
     * Text of the last HTML loaded through loadDataWithBaseURL, or empty before any load, so
     * waiting `contains` checks just stay false.
     */
    private fun ReportPecActivity.html() =
        shadowOf(binding.webView.view as android.webkit.WebView).lastLoadDataWithBaseURL?.data ?: ""

    /**
     * Start and end of the newest request to the PEC path; `last` throws when no such request has
     * arrived yet.
     */
    private fun lastRange() = StubServer.get().received().last { it.path == "/powercloud/v3/report/pec" }.json()
        .let { it["startTime"].asString to it["endTime"].asString }

    /**
     * Waits until the page shows the report's name, so the first range request has been sent and
     * answered before any assertion.
     */
    private fun open(name: String): ReportPecActivity {
        val activity = Robolectric.buildActivity(ReportPecActivity::class.java, reportIntent("一号配电室", name)).setup().get()
        idleUntil { activity.html().contains(name) }
        return activity
    }

    @Test
    fun eachTypeAsksForItsRangeStepsAndExportsAFileThatTheNotificationOpens() {
        val app = startApp()
        // Expected ranges, all at 00:00. Day and period reports span today to tomorrow. The week
        // report spans today to seven days on, not a calendar week. Month and year reports start
        // on the first of their month or year.
        val cases = mapOf(
            "日用电量" to (day {} to day { add(Calendar.DATE, 1) }),
            "月用电量" to (day { set(Calendar.DATE, 1) } to day { set(Calendar.DATE, 1); add(Calendar.MONTH, 1) }),
            "周负荷" to (day {} to day { add(Calendar.DATE, 7) }),
            "年度能耗" to (day { set(Calendar.DAY_OF_YEAR, 1) } to day { set(Calendar.DAY_OF_YEAR, 1); add(Calendar.YEAR, 1) }),
            "时段电量" to (day {} to day { add(Calendar.DATE, 1) }))
        for ((name, range) in cases) {
            val activity = open(name)
            // The report name is the message, so a failure names the type.
            assertEquals(name, range, lastRange())
            // The page header joins both ends with " ~ ".
            assertTrue(activity.html().contains("${range.first} ~ ${range.second}"))
        }

        // previous steps the month report back one month; export saves that range as .xlsx
        val month = open("月用电量")
        month.binding.left.performClick()
        // The previous month runs from the 1st of last month to the 1st of this month.
        val previous = day { set(Calendar.DATE, 1); add(Calendar.MONTH, -1) } to day { set(Calendar.DATE, 1) }
        idleUntil { lastRange() == previous }
        // the request may land before the main looper has run the flag's pending rebind
        shadowOf(Looper.getMainLooper()).idle()
        // The flag shows the year and month, the first seven characters of "yyyy-MM-dd HH:mm:ss".
        assertEquals(previous.first.substring(0, 7), month.binding.flagText.text)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        fun exported(name: String) = notifications.allNotifications.any {
            it.extras.getString("android.text") == "下载成功 $name" && it.contentIntent != null
        }
        month.binding.rightText.performClick()
        idleUntil { exported("月用电量") }
        val file = File(app.getExternalFilesDir(null), "REPORT/月用电量.xlsx")
        val sheet = ZipFile(file).use { zip -> zip.getInputStream(zip.getEntry("xl/worksheets/sheet1.xml")).reader().readText() }
        // The sheet must hold the stepped start date, so the export used the range on screen
        // rather than the first one.
        assertTrue(sheet.contains("<t>月用电量</t>") && sheet.contains("<t>${previous.first}</t>"))

        // next steps the week report on by a week
        val week = open("周负荷")
        week.binding.right.performClick()
        val next = day { add(Calendar.DATE, 7) } to day { add(Calendar.DATE, 14) }
        idleUntil { lastRange() == next }

        // a second export is written off the main thread (its file is there while the main
        // looper waits), and its notification opens its own file
        week.binding.rightText.performClick()
        // Polls in real time for up to ten seconds without running the main looper. The file
        // appearing therefore shows the write does not wait on it.
        val end = System.currentTimeMillis() + 10000
        while (!File(app.getExternalFilesDir(null), "REPORT/周负荷.xlsx").exists()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
        idleUntil { exported("周负荷") }
        // The last notification is taken to be the week export's; sending its PendingIntent should
        // start a viewer.
        notifications.allNotifications.last().contentIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        val view = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The URI path is percent-encoded, so the file name is matched in its encoded form.
        assertTrue(view.data.toString().endsWith("/REPORT/%E5%91%A8%E8%B4%9F%E8%8D%B7.xlsx"))
    }
}
