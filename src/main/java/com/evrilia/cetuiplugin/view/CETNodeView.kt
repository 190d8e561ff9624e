package com.evrilia.cetuiplugin.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.utils.DirBean
import com.evrilia.cetuiplugin.utils.DirUtils

/**
 * A tree list: the nodes given to updateInfo (levels assigned from 0) with the children of open
 * folders after them. Each row is bound by the caller's bind block, which gets the shown list.
 */
class CETNodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val root: View = itemView.findViewById(R.id.node_root)
        val image: ImageView = itemView.findViewById(R.id.image)
        val imageTemp: ImageView = itemView.findViewById(R.id.image_temp)
        val rightIcon: ImageView = itemView.findViewById(R.id.right_icon)
        val text: TextView = itemView.findViewById(R.id.text)
        val line: View = itemView.findViewById(R.id.line)
    }

    private val shown = mutableListOf<DirBean<*>>()
    private var bindBlock: ((ViewHolder, Int, MutableList<DirBean<*>>, RecyclerView.Adapter<*>) -> Unit)? = null
    private val recyclerView: RecyclerView
    private val nullInfo: View

    private val adapter = object : RecyclerView.Adapter<ViewHolder>() {
        override fun getItemCount() = shown.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_node_view, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.text.text = shown[position].text
            bindBlock?.invoke(holder, position, shown, this)
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_node_view, this, true)
        recyclerView = findViewById(R.id.node_recycler)
        nullInfo = findViewById(R.id.null_info)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    fun setBindBlock(block: (holder: ViewHolder, position: Int, list: MutableList<DirBean<*>>, adapter: RecyclerView.Adapter<*>) -> Unit) {
        bindBlock = block
        adapter.notifyDataSetChanged()
    }

    fun updateInfo(list: List<DirBean<*>>) {
        DirUtils.handleListLevel(list, 0)
        shown.clear()
        addShown(list)
        nullInfo.visibility = if (shown.isEmpty()) View.VISIBLE else View.GONE
        adapter.notifyDataSetChanged()
    }

    private fun addShown(list: List<DirBean<*>>) {
        list.forEach {
            shown.add(it)
            if (it.isExpands) it.children?.let { c -> addShown(c) }
        }
    }

    companion object {
        @DrawableRes
        var expandIcon: Int = R.drawable.node_expand
        @DrawableRes
        var collapseIcon: Int = R.drawable.node_collapse
        @DrawableRes
        var nodeIcon: Int = R.drawable.node_leaf
        @DrawableRes
        var rightIcon: Int = R.drawable.empty_bg
        var showLine: Boolean = false
    }
}
