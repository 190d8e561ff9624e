/*
 * Tests the track map screen. The first test stores a three-point track under the current track
 * key and checks the count text and its colour. The second test tears the screen down before the
 * map is handed over and checks that this ends cleanly.
 */
package com.evrilia.mine

import com.evrilia.cetlocation.track.CETTrackInterface
import com.evrilia.cetlocation.track.bean.Point
import com.evrilia.component.ComponentApplication
import com.evrilia.component.track.TrackUtils
import com.evrilia.home.HomeSession
import com.evrilia.mine.activity.TrackMapActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrackMapActivityTest {
    @Test
    fun showsTheStoredTrackWithItsPointCount() {
        HomeSession.signIn("1001", 11, "0")
        val app = ComponentApplication.application
        // A track is created under the key before points are saved to it. The points are one
        // minute apart, and each is 1/1000 degree further north than the one before, so there are
        // 3 of them.
        CETTrackInterface.insertNewTrack(app, TrackUtils.getTrackKey())
        for (i in 0 until 3) {
            CETTrackInterface.saveTrackToLocal(app, TrackUtils.getTrackKey(), Point(39.9 + i / 1000.0, 116.3, 1.0, 1_700_000_000_000L + i * 60_000))
        }
        val map = Robolectric.buildActivity(TrackMapActivity::class.java).setup().get()
        // The count is loaded asynchronously, so the test waits for the text before asserting it.
        HomeSession.await { map.binding.routeTe.text.toString() == "本次轨迹共3个点" }
        assertEquals("本次轨迹共3个点", map.binding.routeTe.text.toString())
        // the count reads on the light strip in the dialog strip's grey, not white
        assertEquals(map.getColor(com.evrilia.component.R.color.text_color_8F), map.binding.routeTe.currentTextColor)
    }

    @Test
    fun leavingBeforeTheMapIsReadyClosesTheScreen() {
        HomeSession.signIn("1001", 11, "0")
        // the map is handed over later on the main thread; the user backs out before that
        val map = Robolectric.buildActivity(TrackMapActivity::class.java).create().start().resume()
        // Destroying the screen before the map arrives must still leave the activity destroyed
        // without an exception.
        map.pause().stop().destroy()
        assertTrue(map.get().isDestroyed)
    }
}
