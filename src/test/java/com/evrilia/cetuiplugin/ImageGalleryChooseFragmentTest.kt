/*
 * Drives the image gallery fragment through a whole pick, preview and delete cycle under
 * Robolectric. The fragment sits on a bare AppCompatActivity. Robolectric only records activity
 * starts, so each started activity is built by hand from its intent and each result is handed back
 * with receiveResult. A tap on the add slot goes to CETImageGridActivity, then on to the system
 * GET_CONTENT picker, and the grid's answer is relayed back to the host. The fragment's list is
 * then checked, a preview is opened from an image cell, and an image is removed with its delete
 * button.
 */
package com.evrilia.cetuiplugin

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.cetuiplugin.activity.CETImageGridActivity
import com.evrilia.cetuiplugin.activity.CETImagePreviewActivity
import com.evrilia.cetuiplugin.fragment.ImageGalleryChooseFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImageGalleryChooseFragmentTest {
    /**
     * Runs the queued main-looper tasks so that adapter changes and posted layout passes finish
     * before any view is looked up.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun addSlotPicksImagesThatCanBePreviewedAndDeleted() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ImageGalleryChooseFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val recycler = fragment.requireView().findViewById<RecyclerView>(R.id.recycle)
        // Idles before every lookup because findViewHolderForAdapterPosition gives null for a
        // position that is not laid out yet, and the !! turns that into a test failure.
        fun slot(i: Int): RecyclerView.ViewHolder {
            idle()
            return recycler.findViewHolderForAdapterPosition(i)!!
        }

        // the add slot opens the picker, which hands over to the system picker
        slot(0).itemView.findViewById<android.view.View>(R.id.img).performClick()
        // Robolectric does not launch the activity, so the started intent is taken from the host's
        // shadow and built below.
        val toGrid = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CETImageGridActivity::class.java.name, toGrid.intent.component!!.className)
        val grid = Robolectric.buildActivity(CETImageGridActivity::class.java, toGrid.intent).setup().get()
        val toSystem = shadowOf(grid).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, toSystem.intent.action)
        val picked = listOf(Uri.parse("content://media/external/images/media/7"), Uri.parse("content://media/external/images/media/9"))
        // newRawUri holds the first URI and addItem appends the second, so the grid sees a
        // two-item multi-selection in this order.
        val clip = ClipData.newRawUri("", picked[0]).apply { addItem(ClipData.Item(picked[1])) }
        // This arrives in the grid's onActivityResult as though the system picker had returned
        // RESULT_OK.
        shadowOf(grid).receiveResult(toSystem.intent, Activity.RESULT_OK, Intent().apply { clipData = clip })
        // The grid answers its caller with result code 1004, not RESULT_OK. The next line forwards
        // that code and the intent unchanged, so the fragment's result handling runs.
        assertEquals(1004, shadowOf(grid).resultCode)
        shadowOf(activity).receiveResult(toGrid.intent, shadowOf(grid).resultCode, shadowOf(grid).resultIntent)

        // The list order follows the ClipData order.
        assertEquals(picked, fragment.getImageList().map { it.uri })
        // Two images plus the add slot make three items. The images take positions 0 and 1 and the
        // add slot moves to the end.
        assertEquals(3, recycler.adapter!!.itemCount)

        // an image opens the preview at its place
        slot(1).itemView.findViewById<android.view.View>(R.id.img).performClick()
        val toPreview = shadowOf(activity).nextStartedActivityForResult.intent
        val preview = Robolectric.buildActivity(CETImagePreviewActivity::class.java, toPreview).setup().get()
        // The preview title reads position/count, so adapter position 1 of two images shows as
        // "2/2".
        assertEquals("2/2", preview.findViewById<TextView>(R.id.title).text.toString())

        // Deleting at position 0 removes the first picked image.
        slot(0).itemView.findViewById<android.view.View>(R.id.delete_item).performClick()
        assertEquals(listOf(picked[1]), fragment.getImageList().map { it.uri })
        // getCurrentSize counts only the images, not the add slot.
        assertEquals(1, fragment.getCurrentSize())
    }
}
