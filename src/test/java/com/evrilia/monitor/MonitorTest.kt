/*
 * Tests the monitor screen's graph tree in PecViewWebFragment against the stub server. It expands
 * and collapses folders and compares the icon forms. It then filters by text and opens a graph
 * node, whose page loads a URL with the node id, node type, user name and token. `rows` reads only
 * the rows currently attached to the list.
 */
package com.evrilia.monitor

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.mobilegraphview.fragment.PecViewWebFragment
import com.evrilia.monitor.activity.MonitorActivity
import com.evrilia.component.idleUntil
import com.evrilia.report.iconForm
import com.evrilia.report.startApp
import com.evrilia.report.tapRow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import com.evrilia.mobilegraphview.R as G

@RunWith(RobolectricTestRunner::class)
class MonitorTest {
    @Test
    fun graphTreeLoadsFiltersAndOpensANodePageWithTheToken() {
        startApp()
        val activity = Robolectric.buildActivity(MonitorActivity::class.java).setup().get()
        assertEquals("实时监控", activity.findViewById<TextView>(com.evrilia.component.R.id.title_center).text)
        val view = (activity.supportFragmentManager.fragments.first() as PecViewWebFragment).requireView()
        val list = view.findViewById<RecyclerView>(G.id.pec_recycler)
        // Reads the visible children only, so the result follows what is expanded at the moment it
        // is called.
        fun rows() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(com.evrilia.cetuiplugin.R.id.text).text }
        // At first only the root folder is in the list.
        idleUntil { list.adapter!!.itemCount == 1 }
        list.tapRow("厂区一次图")
        assertEquals(listOf("厂区一次图", "一号配电室", "二号配电室"), rows())
        // an open folder, a closed one and a graph each have an icon of their own form
        list.tapRow("一号配电室")
        // With 一号配电室 expanded there are three kinds of row: the open root, the closed 二号配电室 and
        // the 10kV进线 graph. Three distinct forms means none of them share an icon.
        assertEquals(3, listOf("厂区一次图", "二号配电室", "10kV进线").map { list.iconForm(it) }.distinct().size)
        // Tapping the folder again closes it, so the search below starts from a collapsed tree.
        list.tapRow("一号配电室")

        // Filtering by "T2" keeps the matching graph together with its ancestor folders. Tapping
        // the graph opens the page panel.
        view.findViewById<EditText>(G.id.pec_search).setText("T2")
        list.tapRow("变压器T2")
        assertEquals(listOf("厂区一次图", "二号配电室", "变压器T2"), rows())
        assertEquals(View.VISIBLE, view.findViewById<View>(G.id.pec_page).visibility)
        val url = shadowOf(view.findViewById<android.webkit.WebView>(G.id.pec_web)).lastLoadedUrl
        val port = StubServer.get().port()
        // The URL uses the stub's port and carries user name user1001 and token tk-1001 from the
        // signed-in session.
        assertEquals("http://127.0.0.1:$port/graph/view?nodeId=521&nodeType=271646976&userName=user1001&token=tk-1001", url)
    }
}
