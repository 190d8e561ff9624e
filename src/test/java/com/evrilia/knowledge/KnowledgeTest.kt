/*
 * Drives the knowledge screens against the stub server. Three folders load; opening the first
 * lists two files. Tapping a file downloads it into the cache, changes its label from 下载 to 查看 and
 * opens a chooser for a PDF view intent. Then a folder with no files shows the empty view. The
 * shared helpers `startAtStub`, `idleUntil` and `row` set up the app and advance the main looper
 * until each asynchronous step has finished.
 */
package com.evrilia.knowledge

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.evrilia.knowledge.activity.KnowledgeActivity
import com.evrilia.knowledge.activity.KnowledgeDetailActivity
import com.evrilia.knowledge.bean.FolderBean
import com.evrilia.knowledge.manager.CacheManager
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class KnowledgeTest {
    /**
     * Reads the text of the i-th child of a row. It assumes the row's root is a ViewGroup with
     * TextViews at positions 0 and 1.
     */
    private fun text(v: View, i: Int) = ((v as android.view.ViewGroup).getChildAt(i) as TextView).text.toString()

    @Test
    fun foldersOpenFilesThatDownloadAndOpen() {
        val app = startAtStub()
        val folders = Robolectric.buildActivity(KnowledgeActivity::class.java, Intent(app, KnowledgeActivity::class.java)).setup().get()
        val folderList = folders.binding.recycle
        // The folder list loads asynchronously, so the test waits until the adapter holds the
        // three folders from the stub.
        idleUntil { folderList.adapter?.itemCount == 3 }
        assertEquals(listOf("运维手册", "安全规程", "培训资料"), (0..2).map { text(row(folderList, it), 0) })
        assertEquals(View.GONE, folders.binding.empty.visibility)

        // Clicking a folder only queues an intent, so the detail screen is built here from that
        // intent.
        row(folderList, 0).performClick()
        val opened = shadowOf(folders).nextStartedActivity
        val detail = Robolectric.buildActivity(KnowledgeDetailActivity::class.java, opened).setup().get()
        val files = detail.binding.recycle
        idleUntil { files.adapter?.itemCount == 2 }
        assertEquals("配电房巡检手册.pdf", text(row(files, 0), 0))
        assertEquals("下载", text(row(files, 0), 1))

        row(files, 0).performClick()
        // The label changes once the download has finished. The saved file must then match the
        // stub's bytes byte for byte.
        idleUntil { text(row(files, 0), 1) == "查看" }
        val kept = File(CacheManager.getFullPath("knowledge/files/inspection.pdf"))
        assertEquals(StubServer.data("knowledge/files/inspection.pdf"), kept.readText())
        // The file is opened through a chooser whose inner VIEW intent has type application/pdf
        // and a `content:` URI, not a file path.
        val chooser = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        assertEquals("content", view.data!!.scheme)

        // A folder with id 3 and no files. The test waits first for the request ending in
        // /files/3, so that the empty view is judged after the answer arrives and not before.
        val empty = Intent(app, KnowledgeDetailActivity::class.java)
            .putExtra(KnowledgeDetailActivity.DETAIL_BEAN, FolderBean().apply { id = 3; name = "培训资料" })
        val emptyDetail = Robolectric.buildActivity(KnowledgeDetailActivity::class.java, empty).setup().get()
        idleUntil { StubServer.get().received().any { it.path.endsWith("/files/3") } }
        idleUntil { emptyDetail.binding.empty.visibility == View.VISIBLE }
        assertEquals(0, emptyDetail.binding.recycle.adapter!!.itemCount)
    }
}
