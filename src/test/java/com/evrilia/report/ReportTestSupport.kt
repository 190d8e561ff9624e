package com.evrilia.report

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine
import com.evrilia.component.ComponentApplication
import com.evrilia.component.bean.User
import com.evrilia.component.idleUntil
import com.evrilia.component.utils.MKKVInstance
import com.evrilia.report.adapter.ReportListComAdapter
import com.evrilia.report.fragment.ReportQueryFragment
import com.evrilia.wisreport.activity.WisReportActivity
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

class LoginScreen : Activity()
class SplashScreen : Activity()

/** The app as WisApp and the login leave it: pointed at the stand-in by the IP setting, the user logged in. */
fun startApp(userId: String = "1001"): Application {
    val app = RuntimeEnvironment.getApplication()
    val server = StubServer.get()
    server.reset()
    IpAddressViewSpEngine.putIpAndPortIntoSp(app, server.ip(), server.port().toString())
    MKKVInstance.getInstance().init(app)
    ComponentApplication.init(app, LoginScreen::class.java, SplashScreen::class.java)
    MKKVInstance.instance.putString("sp_key_token", "Bearer tk-$userId")
    MKKVInstance.instance.putString("sp_user_name", "user$userId")
    ComponentApplication.updateUser(Gson().fromJson("{\"id\":\"$userId\"}", User::class.java))
    return app
}

/** Today at 00:00 changed by block, written as the report requests write times. */
fun day(block: Calendar.() -> Unit): String {
    val today = Calendar.getInstance(Locale.CHINA)
    listOf(Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND).forEach { today.set(it, 0) }
    return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(today.apply(block).time)
}

/** Lays the list out and gives the row showing text. */
fun RecyclerView.row(text: String): View {
    measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 720, 4000)
    return (0 until childCount).map { getChildAt(it) }.first { it.findViewById<android.widget.TextView>(com.evrilia.cetuiplugin.R.id.text).text == text }
}

/** Taps the row showing text, as a user does. */
fun RecyclerView.tapRow(text: String) {
    row(text).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The form of the icon on the row showing text: a shape drawable's shape, else the drawable's class. */
fun RecyclerView.iconForm(text: String): Any =
    row(text).findViewById<ImageView>(com.evrilia.cetuiplugin.R.id.image).drawable.let { (it as? GradientDrawable)?.shape ?: it.javaClass }

/** The Function tab's report browser, its tree loaded. */
fun openReportBrowser(): Pair<WisReportActivity, ReportQueryFragment> {
    val activity = Robolectric.buildActivity(WisReportActivity::class.java).setup().get()
    val fragment = activity.supportFragmentManager.fragments.first() as ReportQueryFragment
    idleUntil { fragment.binding.recycle.adapter != null || fragment.binding.nullInfo.visibility == View.VISIBLE }
    return activity to fragment
}

fun ReportQueryFragment.rows() = (binding.recycle.adapter as ReportListComAdapter).list.map { it.text }

/** The intent the browser sends when the user opens the report in the given folder. */
fun reportIntent(folder: String, report: String): Intent {
    val (activity, fragment) = openReportBrowser()
    fragment.binding.recycle.tapRow("配电室报表")
    fragment.binding.recycle.tapRow(folder)
    fragment.binding.recycle.tapRow(report)
    return shadowOf(activity).nextStartedActivity
}
