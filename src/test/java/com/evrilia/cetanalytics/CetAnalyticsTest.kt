/*
 * Robolectric tests of the analytics module, read back through JAnalyticsInterface's event list.
 * They cover activity and fragment page timing, the page switch, blacklisted fragments, the click
 * trail posted when the app goes to the background and how it is chunked, request timing and error
 * codes from the OkHttp interceptor, slow H5 loads, the feedback screen, and reopening the last
 * screen from a notification tap. Each test looks only at events recorded since the previous read,
 * so earlier entries in the list cannot affect its assertions.
 */
package com.evrilia.cetanalytics

import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.jiguang.analytics.android.api.BrowseEvent
import cn.jiguang.analytics.android.api.CalculateEvent
import cn.jiguang.analytics.android.api.Event
import cn.jiguang.analytics.android.api.JAnalyticsInterface
import cn.jpush.android.api.JPushInterface
import com.evrilia.cetanalytics.activity.CETReportActivity
import com.evrilia.cetanalytics.analytics.CETAnalytics
import com.evrilia.cetanalytics.analytics.CETAnalyticsCore
import com.evrilia.cetanalytics.analytics.CETAnalyticsInterceptor
import com.evrilia.cetanalytics.analytics.CETWebViewClient
import com.evrilia.cetanalytics.annotation.AnalyticsOption
import com.evrilia.cetanalytics.lifecycle.AnalyticsActivityLifecycleCallbacks
import com.evrilia.cetanalytics.lifecycle.FragmentLifeCycleImp
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class CetAnalyticsTest {
    /**
     * The annotation's name is what the fragment's page events report, as the fragment test
     * expects.
     */
    @AnalyticsOption(name = "报表")
    class ReportFragment : Fragment()

    /**
     * Marked as blacklisted, so resuming and pausing it is expected to record no event at all.
     */
    @AnalyticsOption(isInBlack = true)
    class HiddenFragment : Fragment()

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Index into the event list up to which events have already been read.
     */
    private var mark = 0

    @Before
    fun initAnalytics() {
        // the module's state is static: start each test from a quiet app
        AnalyticsActivityLifecycleCallbacks.liveActivityCount = 0
        CETAnalytics.userName = null
        CETAnalytics.ipAddress = null
        CETAnalytics.setPageSwitch(false)
        CETAnalyticsCore.clearUserHandle()
        CETAnalytics.init(app)
        // Taken after init, so any events init records are not returned by the first newEvents
        // call.
        mark = JAnalyticsInterface.getEvents().size
    }

    /** The events recorded since the last call. */
    private fun newEvents(): List<Event> {
        val all = JAnalyticsInterface.getEvents()
        // drop(mark) returns only the tail, and mark then moves to the current size, so each event
        // is returned once.
        return all.drop(mark).also { mark = all.size }
    }

    /** The module times pages with the wall clock. */
    private fun pass(ms: Long) = Thread.sleep(ms)

    /**
     * Narrows a batch to the CalculateEvents whose eventId matches, such as times_count, publish
     * or h5.
     */
    private fun List<Event>.calculated(id: String) = filterIsInstance<CalculateEvent>().filter { it.eventId == id }

    @Test
    fun activityPagesAreCountedAndTimed() {
        // Checks that init left push registered with a non-empty id before any page event is
        // recorded.
        assertTrue(JPushInterface.getRegistrationID(app).isNotEmpty())
        val screen = Robolectric.buildActivity(CETReportActivity::class.java).setup()
        // 300 ms of real time makes the browse duration at least 0.3 s, the lower bound checked
        // below. The 5 s upper bound is slack for a slow machine.
        pass(300)
        screen.pause()
        val events = newEvents()
        // Activity pages are counted under times_count, with the page title in the activity extra.
        assertEquals("意见反馈", events.calculated("times_count").single().extra["activity"])
        val browse = events.filterIsInstance<BrowseEvent>().single()
        assertEquals("意见反馈", browse.browseId)
        assertTrue(browse.browseDuration in 0.3f..5f)
        screen.stop().destroy()
    }

    @Test
    fun fragmentPagesAreTimedAndPageEventsFollowThePageSwitch() {
        // With the page switch on, a fragment pause records two browse events: one under the
        // generic id fragment and one under the annotation name.
        CETAnalytics.setPageSwitch(true)
        val report = FragmentLifeCycleImp(ReportFragment())
        report.onResume()
        pass(150)
        report.onPause()
        val events = newEvents()
        assertEquals("报表", events.calculated("times_count").single().extra["fragment"])
        val browse = events.filterIsInstance<BrowseEvent>()
        assertEquals(listOf("fragment", "报表"), browse.map { it.browseId })
        assertTrue(browse.all { it.browseDuration in 0.15f..5f })

        // With the switch off, only the generic fragment browse event remains.
        CETAnalytics.setPageSwitch(false)
        report.onResume()
        pass(150)
        report.onPause()
        assertEquals(listOf("fragment"), newEvents().filterIsInstance<BrowseEvent>().map { it.browseId })

        val hidden = FragmentLifeCycleImp(HiddenFragment())
        hidden.onResume()
        hidden.onPause()
        // A blacklisted fragment records no calculate or browse event at all, not even the generic
        // one.
        assertTrue(newEvents().isEmpty())
    }

    @Test
    fun wrappedClicksStillActAndTheTrailIsPostedWhenTheAppLeaves() {
        CETAnalytics.setPageSwitch(true)
        CETAnalytics.updateUserAndIp("zhang", "10.1.2.3")
        val screen = Robolectric.buildActivity(CETReportActivity::class.java).setup()
        val activity = screen.get()
        // Click listeners under the content view are expected to be wrapped with the page name.
        // The image click must still finish the activity, which shows that the original listener
        // runs.
        CETAnalyticsCore.handleClickEvent(activity.findViewById<ViewGroup>(android.R.id.content)!!, "意见反馈")
        activity.findViewById<View>(R.id.image).performClick()
        assertTrue(activity.isFinishing)

        // Going to the background posts the trail as a calculate event whose id is the IP and
        // whose extra key is the user name followed by a fixed suffix.
        screen.pause().stop()
        val trail = newEvents().calculated("10.1.2.3").single { it.extra.containsKey("zhang-流程") }
        // The trail lists the page title, the name passed to handleClickEvent, then the clicked
        // view's id name image, each followed by a dash.
        assertEquals("意见反馈-意见反馈-image-", trail.extra["zhang-流程"])
        screen.destroy()

        // a longer trail goes out in chunks marked "<mark>$<index>-": joined without the marks, it is the trail once
        val pieces = (1..12).map { "登录-login_btn$it" }
        // Twelve entries make a trail long enough to be split.
        pieces.forEach { CETAnalyticsCore.updateUserHandle(it) }
        CETAnalyticsCore.postSeriesAct("10.1.2.3", "zhang")
        val chunks = newEvents().calculated("10.1.2.3").map { it.extra["zhang-流程"].toString() }
        assertTrue(chunks.size > 1)
        // substringAfter("-") cuts only up to the first dash, which ends the chunk's mark, so
        // dashes inside the trail are kept.
        assertEquals(pieces.joinToString("-", postfix = "-"), chunks.joinToString("") { it.substringAfter("-") })
    }

    @Test
    fun requestsAreTimedAndErrorCodesReported() {
        // The net switch is turned on so that the interceptor records requests.
        CETAnalytics.setAnalyticsNetSwitch(true)
        StubServer.get()
        val client = OkHttpClient.Builder().addInterceptor(CETAnalyticsInterceptor()).build()
        val api = "http://mobile.app-vendor.example/publish/operation/api/"
        fun call(request: Request) = client.newCall(request).execute().close()
        call(Request.Builder().url(api + "getOperationFeedbackConfig").post("{\"appName\":\"WisPower\"}".toRequestBody()).build())
        call(Request.Builder().url(api + "missing").build())
        val events = newEvents()
        // Each request yields a publish event that maps path plus method to a duration bucket, and
        // both replies fall in the 0-2s bucket.
        assertEquals(
            listOf(
                mapOf("/publish/operation/api/getOperationFeedbackConfig(POST)" to "0-2s"),
                mapOf("/publish/operation/api/missing(GET)" to "0-2s")
            ),
            events.calculated("publish").map { it.extra }
        )
        // Every call also counts once under publish_times, whatever its status.
        assertEquals(2, events.calculated("publish_times").size)
        // Errors are reported under an event id made of scheme and host. The extra gives path,
        // method and status in brackets, and only the 404 call appears.
        val errors = events.calculated("http://mobile.app-vendor.example")
        assertEquals(listOf("/publish/operation/api/missing(GET)[404]"), errors.map { it.extra["ErrorInterface"] })

        // Whitelisting the status 404, given as a string, silences the error event for the same
        // call.
        CETAnalyticsInterceptor.addWhiteList(arrayListOf("404"))
        call(Request.Builder().url(api + "missing").build())
        assertTrue(newEvents().none { it.extra.containsKey("ErrorInterface") })
    }

    @Test
    fun h5VisitsAreCountedAndSlowLoadsReported() {
        // Maps a path fragment to a page name. The client is expected to use that name when a
        // loaded URL contains the path.
        CETWebViewClient.updateMappingList(hashMapOf("/h5/report" to "报表中心"))
        val client = CETWebViewClient(app)
        val url = "http://127.0.0.1/h5/report/index.html"
        client.onPageStarted(null, url, null)
        // 3.1 s between start and finish is long enough to count as a slow load. The immediate
        // reload below is not, and records no h5 event.
        pass(3100)
        client.onPageFinished(null, url)
        val events = newEvents()
        assertEquals("报表中心", events.filterIsInstance<BrowseEvent>().single().extra["web"])
        assertEquals("报表中心", events.calculated("h5").single().extra["h5_overtime"])

        client.onPageStarted(null, url, null)
        client.onPageFinished(null, url)
        assertTrue(newEvents().calculated("h5").isEmpty())
    }

    @Test
    fun feedbackScreenRefusesAnEmptyQuestionAndSendsTheFeedback() {
        // THEME_COLOR sets the confirm button's background, checked here as a ColorDrawable.
        val intent = Intent(app, CETReportActivity::class.java).putExtra(CETReportActivity.THEME_COLOR, Color.RED)
        val activity = Robolectric.buildActivity(CETReportActivity::class.java, intent).setup().get()
        val confirm = activity.findViewById<View>(R.id.confirm_button)
        assertEquals(Color.RED, (confirm.background as ColorDrawable).color)

        // Confirming with an empty question shows the null_question toast and keeps the screen
        // open.
        confirm.performClick()
        assertEquals(activity.getString(R.string.null_question), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        activity.findViewById<EditText>(R.id.question_text).setText("地图打不开")
        assertEquals("5", activity.findViewById<TextView>(R.id.flag).text.toString())
        confirm.performClick()
        // The question is sent as a user_feedback calculate event under the key
        // user_feedback_default before the screen closes.
        val feedback = newEvents().calculated("user_feedback").single()
        assertEquals(mapOf("user_feedback_default" to "地图打不开"), feedback.extra)
        assertEquals(activity.getString(R.string.report_success), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun notificationTapReopensTheLastScreenOnceTheAppIsInTheBackground() {
        val screen = Robolectric.buildActivity(CETReportActivity::class.java).setup()
        val tap = Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.packageName)
        // While the screen is resumed, a notification tap starts nothing.
        app.sendBroadcast(tap)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, shadowOf(app).nextStartedActivity)

        // After pause and stop the app counts as backgrounded. The same tap then restarts the last
        // screen single-top in a new task, which starting from a non-activity context requires.
        screen.pause().stop()
        app.sendBroadcast(tap)
        shadowOf(Looper.getMainLooper()).idle()
        val reopened = shadowOf(app).nextStartedActivity
        assertEquals(CETReportActivity::class.java.name, reopened.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK, reopened.flags)
        screen.destroy()
    }
}
