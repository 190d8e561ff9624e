/*
 * Tests CETNodeView as a folder tree that the caller binds row by row. The view shows a flat list
 * of the visible nodes. The bind block pads each row by its level, opens or closes a folder
 * through DirUtils.handleExpand on an icon click, and reports the node on a row click. The tree is
 * deep-copied before it is handed to the view, and the test checks that expansion state and levels
 * change only in the copy.
 */
package com.evrilia.cetuiplugin

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.cetuiplugin.utils.CloneUtils
import com.evrilia.cetuiplugin.utils.DirBean
import com.evrilia.cetuiplugin.utils.DirUtils
import com.evrilia.cetuiplugin.view.CETNodeView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CETNodeViewTest {
    /**
     * A DirBean is a folder exactly when it has children. A leaf gets an empty list rather than
     * null.
     */
    class Node(name: String, vararg kids: Node) : DirBean<Node>() {
        init {
            text = name
            dir = kids.isNotEmpty()
            children = arrayListOf(*kids)
        }

        /**
         * Rebuilds the node and its whole subtree recursively. This gives the copied tree nodes of
         * its own, which the last assertion relies on.
         */
        override fun newInstance(): Node = Node(text, *children!!.map { it.newInstance() }.toTypedArray())
    }

    @Test
    fun treeOpensFoldersAndReportsTheChosenNode() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = CETNodeView(activity).also { activity.setContentView(it) }
        var chosen: String? = null
        // bound the way the device and video pickers bind it: the icon opens a folder, the row chooses
        view.setBindBlock { holder, position, list, adapter ->
            val bean = list[position]
            // The padding shows the nesting: level 0 gives 0 px, level 1 gives 10 px and level 2
            // gives 20 px, as the rows below expect.
            holder.root.setPadding(bean.level * 10, 0, 0, 0)
            holder.image.setOnClickListener {
                // handleExpand changes the flat list at this position, inserting or removing the
                // rows below it. The adapter is then told that its whole data set changed.
                DirUtils.handleExpand(bean, list, position)
                adapter.notifyDataSetChanged()
            }
            holder.itemView.setOnClickListener { chosen = bean.text }
        }
        val tree = arrayListOf(Node("project", Node("room", Node("cabinet")), Node("office")))
        val copy = CloneUtils.cloneInfo(tree)!!
        view.updateInfo(copy)
        val recycler = view.findViewById<RecyclerView>(R.id.node_recycler)
        // Idles first, so the layout caused by a notifyDataSetChanged is done before the visible
        // rows' text and left padding are read.
        fun rows(): List<Pair<String, Int>> {
            shadowOf(Looper.getMainLooper()).idle()
            return (0 until recycler.childCount).map {
                val holder = recycler.getChildViewHolder(recycler.getChildAt(it)) as CETNodeView.ViewHolder
                holder.text.text.toString() to holder.root.paddingLeft
            }
        }
        fun holder(i: Int) = recycler.findViewHolderForAdapterPosition(i) as CETNodeView.ViewHolder

        // Only the top node is visible until a folder is opened.
        assertEquals(listOf("project" to 0), rows())
        holder(0).image.performClick()
        assertEquals(listOf("project" to 0, "room" to 10, "office" to 10), rows())
        holder(1).image.performClick()
        assertEquals(listOf("project", "room", "cabinet", "office"), rows().map { it.first })
        assertEquals(20, rows()[2].second)
        holder(2).itemView.performClick()
        assertEquals("cabinet", chosen)
        // closing the top folder hides every open level below it
        holder(0).image.performClick()
        assertEquals(listOf("project" to 0), rows())
        assertEquals(listOf(false, false), listOf(copy[0].isExpands, copy[0].children!![0].isExpands))
        // The caller's nested node keeps level 0, while its copy was shown at level 1.
        assertEquals(0, tree[0].children!![0].level) // the caller's tree was copied, not changed
    }
}
