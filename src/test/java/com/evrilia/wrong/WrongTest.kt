/*
 * Robolectric tests of the defect module against the stub server. They cover the list's filters,
 * search, paging and refresh; a defect's detail with its downloaded attachments; and the upload
 * form's checks, its save, and the reload of the list afterwards. Before each test, the server is
 * reset and the refresh header and footer, the server address, the token and the project are set.
 * Requests are answered on other threads, so until polls a condition while idle advances the main
 * looper. The query helper counts finished loads through the view model's dialogData, and rows
 * lays out the recycler to read each row's description.
 */
package com.evrilia.wrong

import android.app.Activity
import android.content.ClipData
import android.net.Uri
import com.devil.library.media.ui.activity.DVEasyVideoPlayActivity
import com.devil.library.media.ui.activity.DVMediaSelectActivity
import com.evrilia.cetuiplugin.CalendarBean
import com.evrilia.cetuiplugin.dialog.CETCalendarDialog
import com.evrilia.cetuiplugin.view.CETCalendarView
import com.evrilia.cetuiplugin.view.CETNodeView
import com.evrilia.wrong.activity.PhotoViewActivity
import com.evrilia.wrong.activity.WrongDetailActivity
import com.evrilia.wrong.activity.WrongUploadActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowToast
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
        // as on a device, a file that is no image does not decode
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        // the header and footer WisApp gives every refresh layout
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { c, _ -> ClassicsHeader(c) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { c, _ -> ClassicsFooter(c) }
        // point stores the stub server's address and initialises ComponentApplication so requests
        // go there. The list test later calls point(1) so that a refresh fails.
        point(server.port())
        // the session a login leaves: the stand-in's file manager takes uploads of known users only
        com.evrilia.component.utils.MKKVInstance.instance.putString("sp_key_token", "tk-1001")
        // The project id and name set here are what the list shows in areaText ("一号站").
        com.evrilia.component.manager.ProjectManager.putProjectInfo("""{"id":"1","name":"一号站"}""")
    }

    private fun point(port: Int) {
        IpAddressViewSpEngine.putIpAndPortIntoSp(app, server.ip(), port.toString())
        // Init runs after the address is stored, on every call to point, so the changed port takes
        // effect.
        ComponentApplication.init(app, Activity::class.java, Activity::class.java)
    }

    /**
     * idle advances the main looper's clock by ms and runs whatever falls due. The default of 0
     * runs only the tasks due now.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper until the condition holds (requests are answered on other threads). */
    private fun until(what: String, cond: () -> Boolean) {
        // The wait is 15 seconds of wall time. On timeout, check throws IllegalStateException
        // naming the condition and listing every request path and query the server received.
        val end = System.currentTimeMillis() + 15000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what " + server.received().map { it.path + "?" + it.query } }
            // The sleep gives server threads time to answer. idle(600) then moves the looper 600
            // ms ahead, so posted callbacks and delayed UI steps run.
            Thread.sleep(20)
            idle(600)
        }
    }

    /** How often the list's loading ended (the view model hides its dialog). */
    private var answered = 0

    /**
     * This counts every defect/query request, including load-more and refreshes, not just the
     * first load.
     */
    private fun queries() = server.received().count { it.path.endsWith("/defect/query") }

    /**
     * The view is measured and laid out at an exact 720x2400 so the RecyclerView binds view
     * holders without being attached to a window.
     */
    private fun lay(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 720, 2400)
    }

    private fun rows(a: WrongManagerActivity): List<String> {
        val rv = a.binding.recycleView
        lay(rv)
        // Each position is scrolled to and laid out again before it is read. Otherwise
        // findViewHolderForAdapterPosition gives null for rows outside the 2400-pixel height.
        return (0 until rv.adapter!!.itemCount).map { i ->
            rv.scrollToPosition(i); lay(rv)
            rv.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.describe).text.toString()
        }
    }

    /** Waits for the query started by the action to be answered and shown. */
    private fun query(a: WrongManagerActivity, action: () -> Unit): List<String> {
        // The count is taken before the action, so the wait needs a newer answer and not an
        // earlier one. For example, with answered at 2 it waits for 3, and also for the refresh
        // layout to return to None.
        val before = answered
        action()
        until("the defect query") { answered > before && a.binding.freshLayout.state == RefreshState.None }
        return rows(a)
    }

    private fun openList(): WrongManagerActivity {
        val a = Robolectric.buildActivity(WrongManagerActivity::class.java, Intent(app, WrongManagerActivity::class.java)).setup().get()
        // observeForever counts each false from dialogData whatever the activity's lifecycle
        // state; each false counts as one finished load.
        a.getViewModel().dialogData.observeForever { if (it == false) answered++ }
        // The first list is ready when exactly one query was sent and at least one row is shown.
        until("the first list") { queries() == 1 && rows(a).isNotEmpty() }
        return a
    }

    /**
     * This is the i-th child of the drop-down's title bar. As used below, 1 opens the date wheel
     * and 2 the status list.
     */
    private fun piece(a: WrongManagerActivity, i: Int) =
        (a.binding.dropDownView.findViewById<android.view.ViewGroup>(com.evrilia.cetuiplugin.R.id.title_view)).getChildAt(i) as DropDownPieceView

    /** Opens drop-down i, taps its entry and confirms. */
    private fun pick(a: WrongManagerActivity, i: Int, entry: Int) {
        piece(a, i).performClick()
        val rv = a.binding.dropDownView.findViewById<RecyclerView>(com.evrilia.cetuiplugin.R.id.recycler)
        lay(rv)
        // The entry's holder exists only after the layout call above, and the confirm icon applies
        // the tapped entry.
        rv.findViewHolderForAdapterPosition(entry)!!.itemView.performClick()
        a.binding.dropDownView.findViewById<View>(com.evrilia.cetuiplugin.R.id.confirm_icon).performClick()
    }

    /** Picks a month in the date filter's wheel dialog. */
    private fun pickMonth(a: WrongManagerActivity, year: Int, month: Int) {
        piece(a, 1).performClick()
        val wheel = ShadowDialog.getLatestDialog() as CETDateWheelDialog
        // Calendar months are 0-based, so May is passed as 4. Day 15 lies inside any month.
        // reloadView makes the wheel take the date before ok is pressed.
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
        // May shows a first page of 10; load more brings the total to 13, and the set of 13 proves
        // no row repeats.
        assertEquals(10, may.size)
        assertEquals("变压器油温偏高", may[0])
        val all = query(a) { a.binding.freshLayout.autoLoadMore() }
        assertEquals(13, all.size)
        assertEquals(13, all.toSet().size)

        // status 未处理, then the whole year, then a search
        assertEquals(listOf("变压器油温偏高", "室内漏水", "风机异响", "温湿度计失灵", "门禁损坏"), query(a) { pick(a, 2, 1) })
        assertEquals(6, query(a) { pick(a, 0, 1) }.size)
        assertEquals(listOf("变压器油温偏高", "变压器本体渗油"), query(a) { a.binding.searchEdit.setText("变压器") })
        // The last query body still carries defectEventStatus [1], so the status filter picked
        // first stays in force across the year change and the search.
        val last = server.received().last { it.path.endsWith("/defect/query") }.json()
        assertEquals("[1]", last.get("defectEventStatus").toString())

        // pull to refresh reloads; a failed request stops the spinner
        assertEquals(2, query(a) { a.binding.freshLayout.autoRefresh() }.size)
        // From here requests go to port 1 and fail. Each round of the wait idles 600 ms more, so
        // the failed refresh can reach None.
        point(1)
        a.binding.freshLayout.autoRefresh()
        until("the spinner to stop") { idle(600); a.binding.freshLayout.state == RefreshState.None }
    }

    /**
     * These are the seed image's bytes, used both to check the downloaded photo and as the picture
     * handed to the upload.
     */
    private val seedPng = javaClass.getResourceAsStream("/stubdata/wrong/files/seed_oil_temp.png")!!.readBytes()

    @Test
    fun defectDetailShowsItsFieldsAndOpensItsDownloadedAttachments() {
        val list = openList()
        query(list) { pickMonth(list, 2025, 5) }
        list.binding.recycleView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val d = Robolectric.buildActivity(WrongDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        assertEquals("张工", d.binding.upPerson.text.toString())
        assertEquals("未处理", d.binding.status.text.toString())
        assertEquals("一号站-配电室A-1#变压器", d.binding.projectName.text.toString())
        // The expected date is formatted from the same millis with the same pattern, so it follows
        // the JVM's default time zone instead of being fixed text.
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(1559354400000L), d.binding.touTime.text.toString())
        // Attachments are downloaded asynchronously, so the wait lasts until the middle video slot
        // is visible and the left image has a click listener.
        until("the attachments") { d.binding.videoMiddle.visibility == View.VISIBLE && d.binding.imgLeft.hasOnClickListeners() }
        assertEquals(View.GONE, d.binding.videoLeft.visibility)

        d.binding.imgLeft.performClick()
        val photo = shadowOf(d).nextStartedActivity
        // Tapping the image wrote the downloaded file to IMAGE_PATH, and its bytes must equal the
        // seed image.
        assertArrayEquals(seedPng, File(PhotoViewActivity.IMAGE_PATH).readBytes())
        val p = Robolectric.buildActivity(PhotoViewActivity::class.java, photo).setup().get()
        assertEquals(View.VISIBLE, p.binding.image.visibility)
        d.binding.imgMiddle.performClick()
        val video = shadowOf(d).nextStartedActivity
        assertEquals(DVEasyVideoPlayActivity::class.java.name, video.component!!.className)
        assertTrue(File(video.getStringExtra("videoPath")!!).readText().startsWith("placeholder video"))
    }

    /** Taps a day cell of a calendar dialog, as a user does. */
    private fun tapDay(view: CETCalendarView, date: CalendarBean) {
        val recycler = view.findViewById<RecyclerView>(com.evrilia.cetuiplugin.R.id.recycle)
        // The day's position is its index in the view's data; scrolling and laying out make its
        // holder available for the click.
        val position = view.getDataInfo().indexOf(date)
        recycler.scrollToPosition(position)
        lay(recycler)
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun defectUploadRefusesGapsSavesWithAttachmentsAndTheListShowsIt() {
        val list = openList()
        list.binding.upload.performClick()
        // The upload screen is started for a result, so the 666 it returns can be fed back to the
        // list at the end.
        val toUpload = shadowOf(list).nextStartedActivityForResult.intent
        val u = Robolectric.buildActivity(WrongUploadActivity::class.java, toUpload).setup().get()
        val ub = u.binding
        ub.uploadImg.performClick()
        idle()
        // Saving before any device is chosen only shows the 请选择设备 toast.
        assertEquals("请选择设备", ShadowToast.getTextOfLatestToast())

        // the device dialog: open the project and room A, pick 进线柜; its known dates are filled in
        until("the device tree") { u.getViewModel().treeList.value!!.isNotEmpty() }
        ub.projectChoose.performClick()
        val tree = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(com.evrilia.cetuiplugin.R.id.node_recycler)
        // The tree is laid out again before each lookup, because expanding a node adds rows. After
        // project 0 and room 1 are expanded, row 3 is 进线柜.
        fun node(i: Int): CETNodeView.ViewHolder { lay(tree); return tree.findViewHolderForAdapterPosition(i) as CETNodeView.ViewHolder }
        node(0).image.performClick()
        node(1).image.performClick()
        node(3).itemView.performClick()
        assertEquals("一号站-配电室A-进线柜", ub.projectChoose.text.toString())
        until("the device dates") { ub.putChoose.text.toString() != "请选择" }
        // The device's known date fills putChoose, while preChoose has none and stays 请选择.
        assertEquals("2019-6-1", ub.putChoose.text.toString())
        assertEquals("请选择", ub.preChoose.text.toString())

        // the missing date through its calendar, the event time through the wheel
        ub.preChoose.performClick()
        tapDay((ShadowDialog.getLatestDialog() as CETCalendarDialog).calendarView, CalendarBean(1, 2025, 1, 8))
        assertEquals("2025-1-8", ub.preChoose.text.toString())
        idle(600)
        ub.eventTimeChoose.performClick()
        val wheel = ShadowDialog.getLatestDialog() as CETDateWheelDialog
        // This is the first day of the current month at 00:00:00. The expected text has two spaces
        // between date and time, for example "2025-06-01  00:00:00".
        val monthStart = Calendar.getInstance(Locale.CHINA).apply { set(get(Calendar.YEAR), get(Calendar.MONTH), 1, 0, 0, 0) }
        wheel.dateView.options.setSelectDate(monthStart)
        wheel.dateView.reloadView()
        wheel.findViewById<View>(com.evrilia.cetuiplugin.R.id.ok)!!.performClick()
        assertEquals(String.format("%tY-%<tm-%<td  00:00:00", monthStart), ub.eventTimeChoose.text.toString())
        ub.uploadImg.performClick()
        idle()
        // With device and dates set, the next missing field is the description.
        assertEquals("请输入缺陷描述", ShadowToast.getTextOfLatestToast())

        // a picture and a video from the picker, then Save
        val pic = File(app.cacheDir, "crack.png").apply { writeBytes(seedPng) }
        val clip = File(app.cacheDir, "clip.mp4").apply { writeText("a clip") }
        ub.leftImg.findViewById<View>(com.evrilia.cetuiplugin.R.id.img).performClick()
        val selector = Robolectric.buildActivity(DVMediaSelectActivity::class.java, shadowOf(u).nextStartedActivity).setup().get()
        // The clip data holds two items, the picture first and the clip second, as the media
        // picker would return them.
        val picked = ClipData.newRawUri("", Uri.fromFile(pic)).apply { addItem(ClipData.Item(Uri.fromFile(clip))) }
        // The picker's own request is answered with RESULT_OK and the clip data, which makes the
        // upload screen show a video in the middle slot.
        shadowOf(selector).receiveResult(shadowOf(selector).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().apply { clipData = picked })
        idle()
        assertEquals(View.VISIBLE, ub.videoMiddle.visibility)
        ub.textThing.setText("电缆沟积水")
        ub.uploadImg.performClick()
        until("the defect to be saved") { u.isFinishing }
        // 666 is the result code the list reacts to by reloading, as the last step shows.
        assertEquals(666, shadowOf(u).resultCode)
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast())
        val saved = server.received().last { it.path.endsWith("/saveDefectEvent") }.json()
        // deviceId 102 is the 进线柜 picked in the tree. extend holds two ";"-separated entries, one
        // for each attachment.
        assertEquals("102", saved.get("deviceId").asString)
        assertEquals(2, saved.get("extend").asString.split(";").size)

        // the list reloads on result 666 and shows the new defect
        assertEquals(listOf("巡检发现门锁损坏", "电缆沟积水"), query(list) { shadowOf(list).receiveResult(toUpload, 666, null) })
    }
}
