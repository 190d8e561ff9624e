/*
 * Robolectric tests of the location module, driving LocationManager through its shadow. They cover
 * startLocation's provider check and service start, fix delivery to a callback until its key is
 * stopped, track recording with its point filter and local storage, the great-circle length of a
 * track, and reverse geocoding over HTTP. Robolectric does not start services on its own, so
 * runStartedService builds the service from the intent that was queued. deliver advances the main
 * looper a full interval before each simulated fix.
 */
package com.evrilia.cetlocation

import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.location.LocationManager.NETWORK_PROVIDER
import android.os.Looper
import android.os.SystemClock
import com.evrilia.cetlocation.location.CETLocationInterface
import com.evrilia.cetlocation.location.bean.CETLocationConfigBean
import com.evrilia.cetlocation.location.service.LocationService
import com.evrilia.cetlocation.track.CETTrackInterface
import com.evrilia.cetlocation.track.bean.Point
import com.evrilia.cetlocation.track.bean.Track
import com.evrilia.cetlocation.track.utils.AddressPosition
import com.evrilia.cetlocation.track.utils.AddressResult
import com.evrilia.cetlocation.track.utils.ReverseAddressUtils
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class CetLocationTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val locationManager = app.getSystemService(LocationManager::class.java)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A fix from the GPS provider, one request interval (1 s) after the previous one. */
    private fun deliver(lat: Double, lng: Double, speed: Float) {
        // Without this advance, a fix arriving at the same instant as the previous one could be
        // treated as too early and dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        shadowOf(locationManager).simulateLocation(fix(lat, lng, speed))
        idle()
    }

    private fun providers(gps: Boolean, network: Boolean) {
        shadowOf(locationManager).setProviderEnabled(GPS_PROVIDER, gps)
        shadowOf(locationManager).setProviderEnabled(NETWORK_PROVIDER, network)
    }

    private fun fix(lat: Double, lng: Double, speed: Float) = Location(GPS_PROVIDER).apply {
        latitude = lat
        longitude = lng
        this.speed = speed
        // Setting both the wall-clock time and the elapsed-realtime time makes the fix look fresh
        // to code that checks either clock.
        time = System.currentTimeMillis()
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }

    /** Runs the service that the last startLocation asked for, as Android would. */
    private fun runStartedService(): LocationService {
        val intent = shadowOf(app).nextStartedService
        assertEquals(LocationService::class.java.name, intent.component!!.className)
        // startCommand(0, 1) delivers the queued intent with start id 1, as a first start would.
        return Robolectric.buildService(LocationService::class.java, intent).create().startCommand(0, 1).get()
    }

    @Test
    fun startLocationRefusesWithoutProvidersElseStartsTheServiceWithTheKey() {
        fun bean() = CETLocationInterface.locationBuilder.callBack { }.interval(1000).build()
        providers(gps = false, network = false)
        // With both providers off, startLocation returns NET_OR_GPS_ERROR instead of a key and
        // starts no service.
        assertEquals(CETLocationInterface.NET_OR_GPS_ERROR, CETLocationInterface.startLocation(app, bean()))
        assertNull(shadowOf(app).nextStartedService)

        // The network provider alone is enough for startLocation to go ahead.
        providers(gps = false, network = true)
        val key = CETLocationInterface.startLocation(app, bean())
        assertTrue(LocationService.callBackMap.containsKey(key))
        val intent = shadowOf(app).nextStartedService
        assertEquals(LocationService::class.java.name, intent.component!!.className)
        // The key reaches the service inside the serializable bean extra and matches the
        // callBackMap entry.
        assertEquals(key, (intent.getSerializableExtra("bean") as CETLocationConfigBean).key)
    }

    @Test
    fun fixesReachTheCallbackUntilTheKeyIsStopped() {
        providers(gps = true, network = true)
        val fixes = mutableListOf<Location>()
        val key = CETLocationInterface.startLocation(
            app, CETLocationInterface.locationBuilder.callBack { fixes += it }.interval(1000).build()
        )
        val service = runStartedService()
        // The service is expected to run in the foreground, so a notification must have been
        // posted.
        assertNotNull(shadowOf(service).lastForegroundNotification)
        deliver(30.24, 120.15, 2f)
        assertEquals(listOf(30.24), fixes.map { it.latitude })

        // After stopLocation the next fix no longer reaches the callback, and the service is
        // expected to stop itself.
        CETLocationInterface.stopLocation(key)
        deliver(30.25, 120.16, 2f)
        assertEquals(1, fixes.size)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun trackKeepsTheFastPointsInTheNewestTrackUntilCleared() {
        providers(gps = true, network = false)
        // A point saved before the start gives the name one stored track already, so the new
        // recording is the second track.
        CETTrackInterface.saveTrackToLocal(app, "duty", Point(30.0, 120.0, 1.0, 1L))
        // The last argument acts as a speed floor here. The 0.2 fix is dropped, and the 0.0, 0.0
        // fix is dropped despite its speed, leaving 30.24 and -34.6 in the newest track.
        val key = CETTrackInterface.startTrack(app, "duty", 1000, 0.5)
        assertTrue(LocationService.callBackMap.containsKey(key))
        runStartedService()
        deliver(30.24, 120.15, 2f)
        deliver(30.25, 120.16, 0.2f)
        deliver(0.0, 0.0, 3f)
        deliver(-34.6, -58.4, 2f) // south and west of 0
        val tracks = CETTrackInterface.getTrackInfo(app, "duty")
        assertEquals(2, tracks.size)
        assertEquals(listOf(30.24, -34.6), tracks.last().points.map { it.latitude })

        // stopTrack removes the key's service callback. clearTrackInfo then deletes the stored
        // tracks for the name.
        CETTrackInterface.stopTrack(app, "duty")
        assertTrue(!LocationService.callBackMap.containsKey(key))
        CETTrackInterface.clearTrackInfo(app, "duty")
        assertTrue(CETTrackInterface.getTrackInfo(app, "duty").isEmpty())
    }

    @Test
    fun distanceSumsTheGreatCircleLegs() {
        val track = Track()
        // An empty track has a distance of exactly 0.
        assertEquals(0.0, track.distance, 0.0)
        // one degree on the equator and one along a meridian: 6378137 m * PI / 180 each
        track.points.addAll(listOf(Point(0.0, 0.0, 1.0, 0L), Point(0.0, 1.0, 1.0, 1L), Point(1.0, 1.0, 1.0, 2L)))
        // The two legs sum to 222638.9816 m. A 0.001 m delta only passes if the distance uses that
        // sphere radius rather than an ellipsoid.
        assertEquals(2 * 111319.4908, track.distance, 0.001)
    }

    /**
     * Turns the callback API into a return value. The latch waits up to 10 s and fails the test if
     * the callback never comes, and the result may be null.
     */
    private fun address(position: AddressPosition, key: String = "test-key"): AddressResult? {
        var result: AddressResult? = null
        val done = CountDownLatch(1)
        ReverseAddressUtils.getAddressInfo(position, key) {
            result = it
            done.countDown()
        }
        assertTrue(done.await(10, TimeUnit.SECONDS))
        return result
    }

    @Test
    fun reverseGeocodingGivesTheNearestPlaceAndNullWhenTheGeocoderFails() {
        StubServer.get()
        // Positions are given longitude first: 120.16 east, 30.25 north.
        val westLake = address(AddressPosition(120.16, 30.25))!!
        assertEquals("浙江省杭州市西湖区南山路西湖", westLake.formatted_address)
        assertEquals("杭州市", westLake.addressComponent!!.city)
        assertEquals("北京市东城区东长安街天安门", address(AddressPosition(116.40, 39.91))!!.formatted_address)
        // The last two calls expect null, once without coordinates and once when the geocoder
        // request fails, and neither throws.
        assertNull(address(AddressPosition(null, null)))
        assertNull(address(AddressPosition(120.16, 30.25), key = ""))
    }
}
