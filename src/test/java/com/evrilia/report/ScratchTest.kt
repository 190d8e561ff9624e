package com.evrilia.report

import android.content.Intent
import android.os.Looper
import com.evrilia.report.activity.ReportPecActivity
import com.evrilia.report.bean.ReportBean
import com.evrilia.report.utils.ReportConfig
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class ScratchTest {
    @Test
    fun pec() {
        val s = StubServer.get()
        ReportConfig.url = "${s.ip()}:${s.port()}/"
        ReportConfig.token = "Bearer abc"
        com.evrilia.report.utils.ReportApplication.init(RuntimeEnvironment.getApplication())
        val bean = ReportBean(nodeId = "112", nodeType = "272695552", nodeName = "月用电量", text = "月用电量", reportType = 1)
        val intent = Intent(RuntimeEnvironment.getApplication(), ReportPecActivity::class.java).putExtra("report_bean", bean)
        val a = Robolectric.buildActivity(ReportPecActivity::class.java, intent).setup().get()
        val deadline = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        s.received().forEach { println("REQ " + it.method + " " + it.path + " " + it.text()) }
        val wv = a.binding.webView
        println("VIEW " + wv.view + " " + wv.getChildAt(0))
        val inner = wv.view as android.webkit.WebView
        println("HTML " + shadowOf(inner).lastLoadDataWithBaseURL?.data)
        println("FLAG " + a.binding.flagText.text)
        a.binding.rightText.performClick()
        val d2 = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < d2) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        s.received().forEach { println("REQ2 " + it.method + " " + it.path + " " + it.text()) }
        println("NOTIF " + shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager::class.java)).allNotifications.map { it.extras.getString("android.text") })
    }
}
