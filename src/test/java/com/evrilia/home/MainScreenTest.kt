/*
 * Exercises MainActivity's four tabs, and the screens they open, under Robolectric against
 * StubServer. Each test first calls HomeSession.signIn, then builds MainActivity through
 * main(tab), which grants storage permissions, selects the tab and lays out the window. Network
 * answers arrive on other threads, so assertions wait through await. started() drains the
 * application's queue of started activities, so tests call it once to discard earlier starts
 * before the click they check. row() builds list rows without layout, and fragment() picks a tab's
 * fragment out of the activity's fragment manager.
 */
package com.evrilia.home

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.graphics.BitmapFactory
import android.location.LocationManager
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.jpush.android.api.JPushInterface
import com.evrilia.aboutusplugin.activity.AboutUsActivity
import com.evrilia.cetlocation.track.CETTrackInterface
import com.evrilia.cetlocation.track.bean.Point
import com.evrilia.component.ability.WebInterface
import com.evrilia.component.activity.PrivacyActivity
import com.evrilia.component.activity.TbsWebViewActivity
import com.evrilia.component.bean.TrackLocalBean
import com.evrilia.component.dialog.UserRouteMapDialog
import com.evrilia.component.manager.ProjectManager
import com.evrilia.component.track.TrackUtils
import com.evrilia.component.utils.MKKVInstance
import com.evrilia.home.HomeSession.await
import com.evrilia.home.HomeSession.find
import com.evrilia.home.HomeSession.layout
import com.evrilia.home.HomeSession.signIn
import com.evrilia.home.activity.FileSelectActivity
import com.evrilia.home.activity.MainActivity
import com.evrilia.home.activity.TenantProListActivity
import com.evrilia.home.fragment.FunctionFragment
import com.evrilia.home.fragment.HomeFragment
import com.evrilia.home.fragment.MessageFragment
import com.evrilia.home.fragment.MineFragment
import com.evrilia.home.utils.BackgroundDialog
import com.evrilia.keepalivecomponents.backgroundsetting.activity.CETBackgroundSettingActivity
import com.evrilia.knowledge.activity.KnowledgeActivity
import com.evrilia.scan.ScanTest
import com.evrilia.scan.activity.ScanActivity
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import io.dcloud.feature.sdk.DCUniMPSDK
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubserver.HomeRoutes
import stubserver.LocationRoutes
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** MainActivity as SplashActivity starts it, showing the given tab. */
    private fun main(tab: Int): ActivityController<MainActivity> {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        // Tab indices as the tests use them: 0 shows HomeFragment, 1 FunctionFragment, 2
        // MessageFragment and 3 MineFragment.
        main.get().binding.tabLayout.getTabAt(tab)!!.select()
        layout(main.get())
        return main
    }

    /** The class names of the activities started since the last call. */
    private fun started(): List<String> =
        generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className ?: it.action.orEmpty() }.toList()

    /** Row [position] of a list as the RecyclerView makes it. */
    private fun row(list: RecyclerView, position: Int): View {
        // Creates and binds a new holder for the position instead of reading an attached child, so
        // rows that were never laid out can be clicked; the view is not attached to list.
        val adapter = list.adapter!!
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder.itemView
    }

    /**
     * Throws NoSuchElementException when no added fragment has type F.
     */
    private inline fun <reified F> fragment(main: MainActivity): F =
        main.supportFragmentManager.fragments.filterIsInstance<F>().first()

    @Test
    fun homeTabLoadsTheHomePageIntoTheWebView() {
        // User 1001 with role 11 on tenant 0, not fusion; the stored token is tk-1001.
        signIn("1001", 11, "0")
        val main = main(0).get()
        val web = find<WebView>(fragment<HomeFragment>(main).requireView())!!
        val port = StubServer.get().port()
        await { shadowOf(web).lastLoadedUrl != null }
        // The token and tenant id are passed as query parameters after the hash route.
        assertEquals("http://127.0.0.1:$port/#/pages/home/home?token=tk-1001&tenantId=0", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun fusionHomeTabLoadsTheRolesHomePageFile() {
        // A fusion site with version 4.4.1, user 1002, role 12 and tenant 1.
        signIn("1002", 12, "1", fusion = true, version = "4.4.1")
        val port = StubServer.get().port()
        // Builds a new MainActivity on each call, so the second call reads the home page list
        // again after its answer has been replaced.
        fun homeUrl(): String {
            val web = find<WebView>(fragment<HomeFragment>(main(0).get()).requireView())!!
            await { shadowOf(web).lastLoadedUrl != null }
            return shadowOf(web).lastLoadedUrl
        }
        // Role 12's home page is the inspection package, read from its own H5 file.
        assertEquals("http://127.0.0.1:$port/h5/h5-inspect/#pages/inspectionHome/inspectionHome?token=tk-1002&tenantId=1", homeUrl())
        // A package without a file reads the whole project site.
        StubServer.get().on(StubServer.BACKEND, "/publish/menu/api/homePageList") {
            StubServer.ok(JsonParser.parseString("""[{"path":"pages/inspectionHome/inspectionHome","packageId":"pkg-inspect"}]"""))
        }
        assertEquals("http://127.0.0.1:$port/#pages/inspectionHome/inspectionHome?token=tk-1002&tenantId=1", homeUrl())
    }

    @Test
    fun functionTabShowsRoleMenusAndOpensAModule() {
        signIn("1001", 11, "0")
        val main = main(1).get()
        val binding = fragment<FunctionFragment>(main).binding
        // Role 11 gets two menu groups; the first group's grid holds three items.
        await { binding.recyclerMenu.adapter?.itemCount == 2 }
        layout(main)
        assertEquals(View.GONE, binding.empty.visibility)
        val grid = binding.recyclerMenu.getChildAt(0).findViewById<RecyclerView>(R.id.recycle)
        assertEquals(3, grid.adapter!!.itemCount)
        // Discards starts made while loading, so only the click's start is compared.
        started()
        grid.getChildAt(0).performClick()
        assertEquals(listOf(KnowledgeActivity::class.java.name), started())
    }

    @Test
    fun fusionMenusAreFilteredByTheResourceMapAndRefreshAsksAgain() {
        signIn("1002", 12, "1", fusion = true)
        val main = main(1).get()
        val binding = fragment<FunctionFragment>(main).binding
        // Role 12 may use knowledge and videoMonitor only: the report group is dropped.
        await { binding.recyclerMenu.adapter?.itemCount == 1 }
        layout(main)
        // The remaining group keeps two items.
        assertEquals(2, binding.recyclerMenu.getChildAt(0).findViewById<RecyclerView>(R.id.recycle).adapter!!.itemCount)
        // A pull to refresh after the session expired: the spinner stops although the load failed.
        MKKVInstance.instance.putString("sp_key_token", "")
        // The refresh listener is read from SwipeRefreshLayout's private mListener field by
        // reflection and called directly, in place of a touch gesture; isRefreshing is set first
        // so its reset can be observed.
        binding.fresh.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(binding.fresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        await { !binding.fresh.isRefreshing }
        // Two resource requests in total: the first load and the refresh.
        assertEquals(2, StubServer.get().received().count { it.path.endsWith("/auth/v1/resources") })
    }

    @Test
    fun aPictureChosenThroughThePageComesBackAsBase64() {
        signIn("1001", 11, "0")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val main = main(0).get()
        val web = find<WebView>(fragment<HomeFragment>(main).requireView())!!
        // The page calls the bridge on a WebView thread; the picker opens on the main thread.
        val bridge = shadowOf(web).getJavascriptInterface("injectedObject") as WebInterface
        // The bridge call runs on its own thread and is joined before the main looper idles, so
        // the picker it posts opens before pick is called.
        Thread { bridge.chooseImage("""{"type":"album","maxCount":1}""") }.apply { start(); join() }
        shadowOf(Looper.getMainLooper()).idle()
        // ScanTest.pick answers the open picker with an 8 by 6 PNG written to the cache directory.
        ScanTest.pick(main, File(app.cacheDir, "picked.png").also { ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", it) })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val js = shadowOf(web).lastEvaluatedJavascript
        assertTrue(js, js.startsWith("javascript:callJsFunction('[") && js.endsWith("]')"))
        // The JavaScript argument is a JSON array of strings inside quotes. Doubled backslashes
        // are reduced before Gson parses it, and the single entry is Base64 that must decode to an
        // image of the same 8 by 6 size.
        val images = Gson().fromJson(js.substringAfter("('").substringBeforeLast("')").replace("\\\\", "\\"), Array<String>::class.java)
        val jpeg = Base64.decode(images.single(), Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
        assertEquals(8 to 6, bitmap.width to bitmap.height)
    }

    @Test
    fun menuItemsOpenTheirMiniProgramAndTheirH5Page() {
        signIn("1001", 11, "0")
        // Stores project 21 as the current project.
        ProjectManager.putProjectInfo("""{"id":"21","name":"一号园区"}""")
        // The SDK is a shared instance, so its record of opened apps is cleared before this test
        // counts them.
        val sdk = DCUniMPSDK.getInstance().apply { opened.clear() }
        val menu = fragment<FunctionFragment>(main(1).get()).binding.recyclerMenu
        await { menu.adapter?.itemCount == 2 }
        // Both the group row and the item row come from row(), so neither needs layout; group and
        // position are indices into the outer list and the inner grid.
        fun item(group: Int, position: Int) = row(row(menu, group).findViewById(R.id.recycle), position)
        // 我的排班: the schedule mini program, fetched from the stand-in and opened on its page.
        item(0, 2).performClick()
        await { sdk.opened.isNotEmpty() }
        // One mini program opened, with the expected appid and redirect path; the user's token is
        // passed in extraData.
        assertEquals("__UNI__43C32AE", sdk.opened.single().appid)
        assertEquals("/pages/schedule/mine?action=redirect", sdk.opened.single().config.redirectPath)
        assertEquals("tk-1001", sdk.opened.single().config.extraData.getString("token"))
        // 能耗分析: the H5 page of its own file.
        started()
        // Group 1, item 2 starts TbsWebViewActivity rather than a mini program, with a URL under
        // /h5/h5-energy/.
        item(1, 2).performClick()
        val web = shadowOf(app).nextStartedActivity
        assertEquals(TbsWebViewActivity::class.java.name, web.component!!.className)
        assertEquals("http://127.0.0.1:${StubServer.get().port()}/h5/h5-energy/#/pages/energy/index?token=tk-1001&tenantId=0",
            web.getStringExtra(TbsWebViewActivity.WEB_URL_KEY))
    }

    @Test
    fun powerMenuItemsOpenThePowerManagementMiniProgram() {
        signIn("1001", 11, "0")
        val sdk = DCUniMPSDK.getInstance().apply { opened.clear() }
        val menu = fragment<FunctionFragment>(main(1).get()).binding.recyclerMenu
        await { menu.adapter?.itemCount == 2 }
        // 电力总览: the power-management mini program, fetched from the stand-in and opened on its page.
        row(row(menu, 1).findViewById(R.id.recycle), 3).performClick()
        await { sdk.opened.isNotEmpty() }
        assertEquals("__UNI__EFB2F11", sdk.opened.single().appid)
        assertEquals("/pages/power/overview", sdk.opened.single().config.redirectPath)
    }

    @Test
    fun theQrButtonScansADeviceCodeAndOpensTheDeviceMiniProgram() {
        // The QR button shows on fusion sites from 4.4.0 on.
        signIn("1002", 12, "1", fusion = true, version = "4.4.1")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val sdk = DCUniMPSDK.getInstance().apply { opened.clear() }
        val main = main(1).get()
        val qr = fragment<FunctionFragment>(main).binding.btIvQrcode
        assertEquals(View.VISIBLE, qr.visibility)
        qr.performClick()
        // The scanner is built from the intent MainActivity started for a result and runs as its
        // own activity.
        val scanner = Robolectric.buildActivity(ScanActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        // A device code picked from the album, read as the scanner reads it.
        val code = """{"qrType":"20104","modelId":"7","modelLabel":"pump"}"""
        scanner.findViewById<View>(com.evrilia.scan.R.id.album_icon).performClick()
        // The album pick returns an image carrying code, which the scanner reads.
        ScanTest.pick(scanner, ScanTest.png("device.png", code to 30))
        // A second of main-looper time lets decoding finish and the scanner finish itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(scanner.isFinishing)
        await { sdk.opened.isNotEmpty() }
        assertEquals("__UNI__9B5AFD8", sdk.opened.single().appid)
        // The code's modelId and modelLabel become deviceId and deviceLabel in the page path.
        assertEquals("/pages/device-query/device-detail-index?deviceId=7&deviceLabel=pump&action=redirect", sdk.opened.single().config.redirectPath)
    }

    @Test
    fun anEmptyMenuShowsTheEmptyView() {
        // Role 99 has no menu groups, so the empty view is visible once an adapter has been set.
        signIn("1003", 99, "0")
        val binding = fragment<FunctionFragment>(main(1).get()).binding
        await { binding.recyclerMenu.adapter != null }
        assertEquals(View.VISIBLE, binding.empty.visibility)
    }

    @Test
    fun messageTabShowsLastMonthAndLoadsTheNextPage() {
        signIn("1001", 11, "0")
        val main = main(2).get()
        val binding = fragment<MessageFragment>(main).binding
        // The first page holds 20 notices.
        await { binding.recycler.adapter?.itemCount == 20 }
        // The pull-up at the end of the list.
        val loadMore = { (SmartRefreshLayout::class.java.getDeclaredField("mLoadMoreListener").apply { isAccessible = true }
            .get(binding.freshLayout) as OnLoadMoreListener).onLoadMore(binding.freshLayout) }
        // loadMore calls the listener held in SmartRefreshLayout's private mLoadMoreListener field
        // directly, in place of a pull-up gesture.
        loadMore()
        // 25 notices fall in the last month (two older ones don't): the second page holds 5.
        await { binding.recycler.adapter?.itemCount == 25 }
        // The newest notice at the top has the title 越限.
        assertEquals("越限", row(binding.recycler, 0).findViewById<TextView>(R.id.tv_title).text.toString())
        // A pull-up past the last notice adds nothing (each answer gives the list a new adapter).
        val full = binding.recycler.adapter
        loadMore()
        // Waits for a new adapter instance, because the count is already 25 before the extra
        // answer arrives.
        await { binding.recycler.adapter !== full }
        assertEquals(25, binding.recycler.adapter!!.itemCount)
    }

    @Test
    fun mineTabShowsTheUserAndExitLogsOut() {
        // An inspection user; the mine tab shows the display name, the phone number and the role
        // name set by signIn.
        signIn("1002", 12, "1", type = "inspection_user")
        val main = main(3).get()
        val binding = fragment<MineFragment>(main).binding
        assertEquals("用户1002", binding.userName.text.toString())
        assertEquals("13800001002", binding.contact.text.toString())
        assertEquals("角色12", binding.userPermission.text.toString())
        started()
        binding.exit.performClick()
        // Exit starts the login screen registered in signIn and empties the stored token.
        assertEquals(listOf(HomeSession.LoginScreen::class.java.name), started())
        assertEquals("", MKKVInstance.instance.getSpString("sp_key_token"))
    }

    @Test
    fun mineNotificationSwitchFollowsTheSystemAndFusionTenantPicksAProject() {
        signIn("1002", 12, "1", fusion = true)
        MKKVInstance.instance.putString("tenant_pro_name", "一号园区")
        // System notifications are disabled before the tab is built, so the switch starts
        // unchecked.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val binding = fragment<MineFragment>(main(3).get()).binding
        started()
        // Notifications are off in the system: the switch shows it, a tap offers the system settings.
        assertFalse(binding.notificationMessage.isChecked)
        binding.notificationMessage.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(com.evrilia.mine.R.string.go_to_setting_open), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The positive button starts the system notification settings, which started() reports by
        // its action because that intent has no component.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Settings.ACTION_APP_NOTIFICATION_SETTINGS), started())
        // Tenant "1" picks its project from the list, under the stored project's name.
        assertEquals("一号园区", binding.tvProName.text.toString())
        binding.btMyPro.performClick()
        val picker = shadowOf(app).nextStartedActivity
        // The project picker is started with the "from" extra set to "mine".
        assertEquals(TenantProListActivity::class.java.name to "mine", picker.component!!.className to picker.getStringExtra("from"))
    }

    @Test
    fun goingOnDutyStartsTrackingAndOffersBackgroundSettings() {
        signIn("1002", 12, "1", type = "inspection_user")
        val binding = fragment<MineFragment>(main(3).get()).binding
        // Location permissions and the GPS provider are enabled after the tab is built but before
        // the tap.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        binding.workState.performClick()
        assertTrue(binding.workState.isChecked)
        // Going on duty checks the switch and shows a BackgroundDialog.
        assertTrue(ShadowDialog.getLatestDialog() is BackgroundDialog)
    }

    @Test
    fun mineRowsOpenAboutUsPrivacyPermissionSettingsAndMyRide() {
        signIn("1002", 12, "1", type = "inspection_user")
        val binding = fragment<MineFragment>(main(3).get()).binding
        started()
        // started() follows each click, so each row must start exactly one activity, in the order
        // about us, privacy, background settings.
        assertEquals(listOf(AboutUsActivity::class.java, PrivacyActivity::class.java, CETBackgroundSettingActivity::class.java).map { listOf(it.name) },
            listOf(binding.aboutUsLayout, binding.privacyLayout, binding.permissionSetting).map { it.performClick(); started() })
        binding.myRide.performClick()
        val ride = shadowOf(app).nextStartedActivity
        assertEquals(TbsWebViewActivity::class.java.name, ride.component!!.className)
        // My ride opens the web screen on the trip map page.
        assertTrue(ride.getStringExtra(TbsWebViewActivity.WEB_URL_KEY)!!.contains("/#/pages/map/trip"))
    }

    @Test
    fun goingOffDutyShowsTheRouteAndUploadsIt() {
        signIn("1002", 12, "1", type = "inspection_user")
        val mine = fragment<MineFragment>(main(3).get())
        val binding = mine.binding
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        binding.workState.performClick()
        // Two points, at latitudes 31.23 and 31.24, are saved under the current track key while on
        // duty.
        for (lat in listOf(31.23, 31.24)) CETTrackInterface.saveTrackToLocal(app, TrackUtils.getTrackKey(), Point(lat, 121.47, 1.5, 1_000L))
        // The second tap goes off duty, which shows the route dialog.
        binding.workState.performClick()
        // Looked up by tag in the child fragment manager on each call, because the dialog appears
        // asynchronously.
        val route = { (mine.childFragmentManager.findFragmentByTag("UserRouteMapDialog") as UserRouteMapDialog?)?.binding }
        await { route()?.routeSure?.visibility == View.VISIBLE }
        assertEquals("本次轨迹共2个点", route()!!.routeTe.text.toString())
        route()!!.routeSure.performClick()
        // Confirming uploads the route and unchecks the switch. The server then holds one history
        // for user 1002 whose first routeData segment lists both latitudes in order.
        await { !binding.workState.isChecked }
        val points = LocationRoutes.histories("1002").single()["routeData"].asJsonArray[0].asJsonArray
        assertEquals(listOf(31.23, 31.24), points.map { it.asJsonObject["lat"].asDouble })
    }

    @Test
    fun aDutyRecordOverADayOldIsUploadedAtStartWithItsOwnStartTime() {
        signIn("1002", 12, "1", type = "inspection_user")
        // 25 hours before now, more than a day old.
        val start = System.currentTimeMillis() - 25 * 3_600_000L
        MKKVInstance.instance.putParcelableInfo(TrackUtils.getTrackKey(), TrackLocalBean().apply { isOnWork = true; startTime = start })
        for (lat in listOf(31.23, 31.24)) CETTrackInterface.saveTrackToLocal(app, TrackUtils.getTrackKey(), Point(lat, 121.47, 1.5, 1_000L))
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Only opening MainActivity is needed; no tap starts the upload.
        main(0)
        await { LocationRoutes.histories("1002").isNotEmpty() }
        val sent = LocationRoutes.histories("1002").single()
        assertEquals(start, sent["startTime"].asLong)
        // The duration is counted from the stored start, so it is at least 25 hours.
        assertTrue(sent["totalTime"].asLong >= 25 * 3_600_000L)
        // the record is stopped once the upload has succeeded
        await { MKKVInstance.instance.getParcelableInfo(TrackUtils.getTrackKey(), TrackLocalBean::class.java) == null }
    }

    @Test
    fun mainRegistersThePushIdWithTheServer() {
        signIn("1001", 11, "0")
        // JPush is initialised first; the regId posted to the server must equal JPushInterface's
        // registration id, together with the user id.
        JPushInterface.init(app)
        main(0)
        await { HomeRoutes.registrations().isNotEmpty() }
        val registration = HomeRoutes.registrations()[0]
        assertEquals(JPushInterface.getRegistrationID(app), registration.get("regId").asString)
        assertEquals("1001", registration.get("userId").asString)
    }

    @Test
    fun aClosedMainScreenStopsWatchingTheLocationSetting() {
        signIn("1001", 11, "0")
        // Counts content observers on LOCATION_PROVIDERS_ALLOWED. A live MainActivity adds exactly
        // one and must remove it when destroyed.
        val gps = { shadowOf(app.contentResolver).getContentObservers(Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED)).size }
        val before = gps()
        val main = main(0)
        assertEquals(before + 1, gps())
        main.pause().stop().destroy()
        assertEquals(before, gps())
    }

    @Test
    fun tenantListChoosesOnlyExistingProjects() {
        signIn("1002", 12, "1", fusion = true)
        // Three projects are listed for the fusion tenant; row 2 starts nothing, while row 1
        // starts MainActivity and stores project id 21 and its name.
        val list = Robolectric.buildActivity(TenantProListActivity::class.java, Intent(app, TenantProListActivity::class.java)).setup().get()
        val binding = list.binding
        await { binding.recycler.adapter?.itemCount == 3 }
        started()
        row(binding.recycler, 2).performClick()
        assertEquals(emptyList<String>(), started())
        row(binding.recycler, 1).performClick()
        assertEquals(listOf(MainActivity::class.java.name), started())
        assertEquals("21", MKKVInstance.instance.getSpString("tenant_pro_id"))
        assertEquals("一号园区", MKKVInstance.instance.getSpString("tenant_pro_name"))
    }

    @Test
    fun fileSelectFindsFilesAndSendsTheChosenOnesToTheMiniProgram() {
        signIn("1001", 11, "0")
        val storage = Environment.getExternalStorageDirectory()
        // Four files in two folders, each containing its own path as text.
        for (name in listOf("a/photo.jpg", "a/plan.pdf", "b/slides.pptx", "b/notes.docx")) {
            File(storage, name).apply { parentFile!!.mkdirs() }.writeText(name)
        }
        val main = main(1).get()
        var answer: String? = null
        started()
        // A chooseFile event from a mini program starts FileSelectActivity and keeps the callback,
        // which receives the answer once files are sent.
        fragment<FunctionFragment>(main).onMiniProgramEventCallBack("__UNI__X", "chooseFile", null) { answer = it }
        assertEquals(listOf(FileSelectActivity::class.java.name), started())
        // The picker is built separately instead of from the started intent.
        val picker = Robolectric.buildActivity(FileSelectActivity::class.java).setup().get()
        val binding = picker.binding
        // Six tabs; the sixth one, index 5, is titled PDF and lists plan.pdf only.
        await { binding.vpFile.adapter?.count == 6 }
        val pages = binding.vpFile.adapter!!
        assertEquals("PDF", pages.getPageTitle(5))
        assertEquals("plan.pdf", ((pages as androidx.fragment.app.FragmentPagerAdapter).getItem(5).requireArguments()
            .getSerializable("file_data") as List<*>).map { (it as com.evrilia.home.bean.FileInfoBean).fileName }.single())
        // Takes the first page whose list has exactly one row; after that row is clicked, the
        // answer must contain photo.jpg.
        val images = picker.supportFragmentManager.fragments.map { it.requireView() as RecyclerView }.first { it.adapter!!.itemCount == 1 }
        row(images, 0).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The counter shows one selected file.
        assertEquals("已选择(1)", binding.tvNum.text.toString())
        binding.btSend.performClick()
        // Send finishes the picker and hands the chosen files to the callback kept from the event.
        assertTrue(picker.isFinishing)
        assertTrue(answer!!.contains("photo.jpg"))
    }

    @Test
    fun fileSelectLeftWhileScanningBuildsNoTabs() {
        signIn("1001", 11, "0")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // enough folders that the scan is still running when the user backs out
        val storage = Environment.getExternalStorageDirectory()
        for (i in 0 until 5000) File(storage, "d$i").mkdirs()
        val picker = Robolectric.buildActivity(FileSelectActivity::class.java).create()
        // Destroyed right after create, before start or resume.
        picker.destroy()
        // Three seconds of real time let the background scan end, and the idle runs whatever it
        // posted; the ViewPager must still have no adapter.
        Thread.sleep(3000)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, picker.get().binding.vpFile.adapter)
    }
}
