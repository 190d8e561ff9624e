/*
 * Tests on-duty tracking and route upload. TrackUtils.startTrack asks for LocationService, which
 * the test creates by hand. Simulated fixes become stored track points, which are posted to the
 * backend's current-route endpoint after two minutes and again on stop, after which the local
 * state is cleared. TrackUploadViewModel.updateRoute posts a history with geocoded addresses and a
 * distance, sends nothing when the geocoder fails, and still sends a readable distance under a
 * decimal-comma locale. A last test checks that stopping ends fix taking, and that a restart
 * records each fix once.
 */
package com.evrilia.component

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.evrilia.bfm.net.BFMStepCatch
import com.evrilia.cetlocation.location.service.LocationService
import com.evrilia.cetlocation.track.bean.Point
import com.evrilia.cetlocation.track.bean.Track
import com.evrilia.component.activity.TbsWebViewActivity
import com.evrilia.component.bean.TrackLocalBean
import com.evrilia.component.manager.VersionManager
import com.evrilia.component.track.TrackUtils
import com.evrilia.component.utils.MKKVInstance
import com.evrilia.component.vm.TrackUploadViewModel
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.LocationRoutes
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class TrackTest {
    /**
     * Builds a fix with a fixed speed of 1.5 and the current wall-clock time.
     */
    private fun fix(lat: Double, lng: Double, provider: String) = Location(provider).apply {
        latitude = lat; longitude = lng; speed = 1.5f; time = System.currentTimeMillis()
    }

    @Test
    fun onDutyRecordsPointsUploadsTheRouteEveryTwoMinutesAndClearsWhenStopped() {
        val app = startComponent()
        // Stores the platform version before tracking starts, since VersionManager gates features
        // by it.
        VersionManager.setVersion("4.4.1")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = Robolectric.buildActivity(TbsWebViewActivity::class.java).setup().get()

        TrackUtils.startTrack(activity)
        // the system starts the location service the track asked for
        Robolectric.buildService(LocationService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        val key = TrackUtils.getTrackKey()
        // The track's stored state marks the user as on work.
        assertTrue(MKKVInstance.instance.getParcelableInfo(key, TrackLocalBean::class.java)!!.isOnWork)
        val manager = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        for ((i, provider) in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).withIndex()) {
            // One GPS fix at latitude 31.230 and one network fix at 31.231.
            manager.simulateLocation(fix(31.23 + i * 0.001, 121.47, provider))
        }
        shadowOf(Looper.getMainLooper()).idle()
        val points = TrackUtils.queryTrackList().flatMap { it.points }
        assertTrue(points.isNotEmpty())

        assertNull(LocationRoutes.route("1001"))
        // Moving the looper clock forward two minutes triggers the periodic upload. idleUntil then
        // waits for the request, which runs on other threads.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.MINUTES)
        idleUntil { LocationRoutes.route("1001") != null }
        val uploaded = LocationRoutes.route("1001")!!
        // Every recorded point is uploaded.
        assertEquals(points.size, uploaded.size())
        // BD-09 lies about 0.006 north-east of GCJ-02
        assertEquals(points[0].latitude + 0.006, uploaded[0].asJsonObject["latitude"].asDouble, 0.002)

        manager.simulateLocation(fix(31.24, 121.48, LocationManager.GPS_PROVIDER))
        shadowOf(Looper.getMainLooper()).idle()
        // Stopping sends one more route upload, so two route requests are expected in all.
        TrackUtils.stopTrack()
        idleUntil { StubServer.get().received().count { it.path.endsWith("/current/route") } == 2 }
        // After stopping, both the stored track state and the local points are cleared.
        assertNull(MKKVInstance.instance.getParcelableInfo(key, TrackLocalBean::class.java))
        assertTrue(TrackUtils.queryTrackList().isEmpty())
    }

    /**
     * Two points 0.01 degrees apart in both latitude and longitude, 60 seconds apart. Near
     * latitude 31.23 that is about 1.46 km.
     */
    private fun route() = arrayListOf(Track().apply {
        points.add(Point(31.2304, 121.4737, 1.5, 1_000L))
        points.add(Point(31.2404, 121.4837, 1.5, 61_000L))
    })

    @Test
    fun updateRouteSendsTheHistoryWithAddressesAndNothingWhenTheGeocoderFails() {
        startComponent()
        val vm = TrackUploadViewModel()
        var succeeded = false
        vm.updateRoute(route(), BFMStepCatch().onSuccess { succeeded = true })
        idleUntil { succeeded }
        val sent = LocationRoutes.histories("1001").single()
        assertTrue(sent["startAddress"].asString.isNotEmpty())
        // routeData holds one array per track, and here that array holds both points.
        assertEquals(2, sent["routeData"].asJsonArray[0].asJsonArray.size())
        assertEquals(1.46, sent["distance"].asDouble, 0.05)

        // The geocoder now answers 503, so the route cannot get its addresses.
        StubServer.get().on("api.tianditu.gov.cn", "/geocoder") { StubServer.Response.json(503, "{}") }
        var called = false
        vm.updateRoute(route(), BFMStepCatch().onFinal { called = true })
        // Waits half a second, then checks that neither the final callback ran nor a second
        // history arrived.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(called)
        assertEquals(1, LocationRoutes.histories("1001").size)
    }

    @Test
    fun updateRouteSendsTheDistanceUnderALocaleWithADecimalComma() {
        startComponent()
        val locale = Locale.getDefault()
        // German formatting writes 1.46 as "1,46". The sent distance must still read back as the
        // number 1.46.
        Locale.setDefault(Locale.GERMANY)
        try {
            var succeeded = false
            TrackUploadViewModel().updateRoute(route(), BFMStepCatch().onSuccess { succeeded = true })
            idleUntil { succeeded }
            assertEquals(1.46, LocationRoutes.histories("1001").single()["distance"].asDouble, 0.05)
        } finally {
            // Restored in finally so a failed assertion cannot leave the changed default locale
            // behind.
            Locale.setDefault(locale)
        }
    }

    @Test
    fun trackingWithoutTheSystemProvidersStopsTakingFixesWhenStoppedAndTakesEachOnceAfterARestart() {
        val app = startComponent()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = Robolectric.buildActivity(TbsWebViewActivity::class.java).setup().get()
        val manager = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        // Both providers are off when tracking starts, and GPS is then turned on so the simulated
        // fixes can be delivered.
        fun startWithoutProviders() {
            manager.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
            manager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
            TrackUtils.startTrack(activity)
            manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        }
        fun points() = TrackUtils.queryTrackList().flatMap { it.points }
        var at = 0L
        // fixes 10 s apart, past the 5 s interval the tracking asks for
        fun simulate(lat: Double, lng: Double) {
            at += 10_000
            // Each fix's elapsed-time stamp moves on by 10 seconds, in nanoseconds, so successive
            // fixes are 10 s apart.
            manager.simulateLocation(fix(lat, lng, LocationManager.GPS_PROVIDER).apply { elapsedRealtimeNanos = at * 1_000_000 })
            shadowOf(Looper.getMainLooper()).idle()
        }

        startWithoutProviders()
        simulate(31.23, 121.47)
        assertEquals(1, points().size)
        TrackUtils.stopTrack()
        simulate(31.24, 121.48)
        // A fix after stopping is not recorded, and stopping has already cleared the earlier
        // point.
        assertTrue(points().isEmpty())

        startWithoutProviders()
        simulate(31.25, 121.49)
        // After a restart the single fix gives exactly one point, not a duplicate from a listener
        // left over from the first run.
        assertEquals(1, points().size)
        TrackUtils.stopTrack()
    }
}
