/*
 * Robolectric tests of the video module, run against the stub server. The first test goes from the
 * room tree to the camera list, where the search filters the rows and the count title, a toggle
 * hides the players, and a player gets its stream URL. The URL comes either from the room's answer
 * or, once the version is set to 4.4.1, from a cameraUrl request made on play. The second test
 * opens the list straight from a request id and checks that a card row shows its cover.
 */
package com.evrilia.wisvideo

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.component.manager.ProjectManager
import com.evrilia.component.manager.VersionManager
import com.evrilia.knowledge.idleUntil
import com.evrilia.knowledge.row
import com.evrilia.knowledge.startAtStub
import com.evrilia.videomonitor.R
import com.evrilia.wisvideo.activity.VideoMonitorActivity
import com.evrilia.wisvideo.activity.VideoTreeActivity
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class VideoTest {
    @Test
    fun roomTreeOpensCamerasThatSearchToggleAndPlay() {
        val app = startAtStub()
        // The project is stored before the tree is built, because the tree activity shows the
        // project's name in tvProName (checked on the next line).
        ProjectManager.putProjectInfo("{\"id\":\"101\",\"name\":\"一号园区\"}")
        val tree = Robolectric.buildActivity(VideoTreeActivity::class.java, Intent(app, VideoTreeActivity::class.java)).setup().get()
        assertEquals("一号园区", tree.binding.tvProName.text.toString())
        val rooms = tree.binding.nodeView.findViewById<RecyclerView>(com.evrilia.cetuiplugin.R.id.node_recycler)
        // The room rows arrive asynchronously, so the looper runs until the node recycler holds
        // its three rooms.
        idleUntil { rooms.adapter?.itemCount == 3 }
        val room = row(rooms, 0)
        assertEquals("一号配电房", room.findViewById<TextView>(com.evrilia.cetuiplugin.R.id.text).text.toString())

        room.performClick()
        // In Robolectric a click only records the intent it starts, so the monitor activity is
        // built by hand from that recorded intent.
        val monitor = Robolectric.buildActivity(VideoMonitorActivity::class.java, shadowOf(tree).nextStartedActivity).setup().get()
        val cameras = monitor.findViewById<RecyclerView>(R.id.recycle_view)
        val count = monitor.findViewById<TextView>(R.id.monitor_title)
        idleUntil { cameras.adapter?.itemCount == 2 }
        assertEquals("共2个摄像头", count.text.toString())

        val search = monitor.findViewById<EditText>(R.id.edit)
        // "出线" leaves one camera, which changes both the first row's title and the count. "水泵"
        // matches none, so the empty flag shows. Clearing the text brings back both rows.
        search.setText("出线")
        assertEquals("出线柜摄像头", row(cameras, 0).findViewById<TextView>(R.id.text_title).text.toString())
        assertEquals("共1个摄像头", count.text.toString())
        search.setText("水泵")
        assertEquals(View.VISIBLE, monitor.findViewById<View>(R.id.empty_flag).visibility)
        search.setText("")
        assertEquals(2, cameras.adapter!!.itemCount)

        // The player is looked up again at each call, so every check sees row 1 as it is bound at
        // that moment.
        fun player() = row(cameras, 1).findViewById<StandardGSYVideoPlayer>(R.id.detail_player)
        assertEquals(View.VISIBLE, player().visibility)
        // The first click of change_type hides the players and the second shows them again, so the
        // steps below run with players visible.
        monitor.findViewById<View>(R.id.change_type).performClick()
        assertEquals(View.GONE, player().visibility)
        monitor.findViewById<View>(R.id.change_type).performClick()

        // the room's answer carries standard JSON {"hls":url}: the player is set up with its URL
        val url = "http://127.0.0.1:${StubServer.get().port()}/live/c2.m3u8"
        assertEquals(url, player().url)
        player().startButton.performClick()
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, player().currentState)

        // servers from 4.4.1 on: the URL is fetched (cameraUrl) when play is pressed
        VersionManager.setVersion("4.4.1")
        // A new activity is built from the same intent, so its list is loaded with version 4.4.1
        // already set.
        val again = Robolectric.buildActivity(VideoMonitorActivity::class.java, monitor.intent).setup().get()
        val list = again.findViewById<RecyclerView>(R.id.recycle_view)
        idleUntil { list.adapter?.itemCount == 2 }
        val player = row(list, 1).findViewById<StandardGSYVideoPlayer>(R.id.detail_player)
        player.startButton.performClick()
        // From 4.4.1 on, play waits for a server answer, so the state is polled instead of
        // asserted right after the click.
        idleUntil { player.currentState == GSYVideoView.CURRENT_STATE_PLAYING }
        assertEquals(url, player.url)
        // The last cameraUrl request must name c2, the second camera, whose stream is
        // /live/c2.m3u8.
        assertEquals("c2", StubServer.get().received().last { it.path.endsWith("/cameraUrl") }.query["id"])
    }

    @Test
    fun cardRowShowsItsCoverBeforePlay() {
        val app = startAtStub()
        // With VIDEO_REQUEST_ID set to "201", the monitor opens directly, without the room tree.
        val intent = Intent(app, VideoMonitorActivity::class.java).putExtra(VideoMonitorActivity.VIDEO_REQUEST_ID, "201")
        val cameras = Robolectric.buildActivity(VideoMonitorActivity::class.java, intent).setup().get()
            .findViewById<RecyclerView>(R.id.recycle_view)
        idleUntil { cameras.adapter?.itemCount == 2 }
        val player = row(cameras, 0).findViewById<StandardGSYVideoPlayer>(R.id.detail_player)
        // The thumb image being shown means the cover is displayed while nothing has been started.
        assertTrue(player.thumbImageView.isShown)
    }
}
