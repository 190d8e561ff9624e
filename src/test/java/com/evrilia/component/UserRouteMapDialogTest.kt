/*
 * Drives UserRouteMapDialog under Robolectric inside a TbsWebViewActivity. The dialog is shown
 * with a replaying shared flow, and the track list is emitted only after the main looper idles.
 * The test then checks the point-count text, the button states and the map's polylines and
 * markers. It also checks that the show callback receives the list only when the confirm button is
 * pressed, and that cancel and confirm both remove the dialog.
 */
package com.evrilia.component

import android.os.Looper
import android.view.View
import com.evrilia.cetlocation.track.bean.Point
import com.evrilia.cetlocation.track.bean.Track
import com.evrilia.component.activity.TbsWebViewActivity
import com.evrilia.component.dialog.UserRouteMapDialog
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserRouteMapDialogTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun routeDialogShowsTheRouteAndHandsItOnOnlyWhenConfirmed() {
        startComponent()
        val activity = Robolectric.buildActivity(TbsWebViewActivity::class.java).setup().get()
        // Two tracks with three points in all: the first track has two points and the second has
        // one, so the count string is formatted with 3 and the map draws one polyline per track.
        val tracks = arrayListOf(Track().apply {
            points.add(Point(31.23, 121.47, 1.5, 1L))
            points.add(Point(31.24, 121.48, 1.5, 2L))
        }, Track().apply { points.add(Point(31.25, 121.49, 1.5, 3L)) })
        var handed: ArrayList<Track>? = null
        // Each call builds a new dialog and flow, so the cancel and confirm paths run on separate
        // instances. The first idle lets show attach the fragment before the emission, and replay
        // = 1 keeps the list for a collector that subscribes late.
        fun open(): UserRouteMapDialog {
            val flow = MutableSharedFlow<ArrayList<Track>>(replay = 1)
            val dialog = UserRouteMapDialog()
            dialog.setFragmentManager(activity.supportFragmentManager)
            dialog.show(flow) { handed = it }
            idle()
            flow.tryEmit(tracks)
            idle()
            return dialog
        }

        val dialog = open()
        val binding = dialog.binding!!
        assertEquals(activity.getString(R.string.lbs_route_point_num, 3), binding.routeTe.text.toString())
        assertEquals(View.VISIBLE, binding.routeSure.visibility)
        assertEquals(View.GONE, binding.routeWaiting.visibility)
        val map = binding.routeMap.map
        assertEquals(2, map.polylines.size)
        assertEquals(2, map.polylines[0].points.size)
        assertEquals(2, map.markers.size)
        // The second marker sits on the last point of the second track, latitude 31.25.
        assertEquals(31.25, map.markers[1].position.latitude, 1e-9)

        // Cancel must dismiss without calling the callback, so handed stays null.
        binding.routeCancel.performClick()
        idle()
        assertNull(handed)
        assertFalse(dialog.isAdded)

        val second = open()
        second.binding!!.routeSure.performClick()
        idle()
        // assertSame requires the emitted list instance itself to be handed on.
        assertSame(tracks, handed)
        assertFalse(second.isAdded)
    }
}
