/*
 * Renders a tree of ReportBean nodes as a flat list, indenting each row by its level and showing
 * an open, closed or file icon. Tapping a directory that has children splices those children into
 * the list right after it, or removes them along with any expanded descendants. Tapping a
 * non-directory records it as chooseBean and passes it to the callback. Rows come from the
 * constructor's list until uploadList swaps in another, and every tap triggers a full refresh.
 * Icons are tinted only when ReportConfig.themeColor is non-null.
 */
package com.evrilia.report.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.report.R
import com.evrilia.report.bean.ReportBean
import com.evrilia.report.utils.ReportConfig
import java.util.ArrayList

class ReportListComAdapter(
    private val context: Context,
    private val listSource: ArrayList<ReportBean>
) :
    RecyclerView.Adapter<ReportListComAdapter.ReportVH>() {

    private var block: ((ReportBean) -> Unit)? = null
    var chooseBean: ReportBean? = null
    /**
     * Working list that rows are drawn from and that expanding and collapsing mutate in place; it
     * is the constructor's list object until uploadList replaces it.
     */
    var list = listSource

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportVH {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.report_query_list_layout, null, false)
        return ReportVH(itemView)
    }

    override fun onBindViewHolder(holder: ReportVH, position: Int) {
        val item = list[position]
        var open = context.getDrawable(R.drawable.open)
        var hide = context.getDrawable(R.drawable.hide)
        var file = context.getDrawable(R.drawable.file)
        ReportConfig.themeColor?.let {
            open = getColorDrawable(open, it)
            hide = getColorDrawable(hide, it)
            file = getColorDrawable(file, it)
        }
        if (item.dir == true) {
            if (item.isExpands) {
                holder.image.setImageDrawable(open)
            } else {
                holder.image.setImageDrawable(hide)
            }
        } else {
            holder.image.setImageDrawable(file)
        }

        holder.text.text = item.text
        // Indent is 15dp per level, e.g. level 2 on a density 2.0 screen gives 2 * 30 = 60 px of
        // left padding.
        holder.root.setPadding(
            item.level * dipToPx(
                15, context
            ), 0, 0, 0
        )
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (item.dir == true) {
                    val filterList = item.children
                    // A directory with null or empty children toggles nothing, but the list is
                    // still refreshed below.
                    if (!filterList.isNullOrEmpty()) {
                        if (item.isExpands) {
                            removeAll(filterList)
                            item.isExpands = false
                        } else {
                            // Children go in directly after the tapped row, in their stored order.
                            list.addAll(position + 1, filterList)
                            item.isExpands = true
                        }
                    }
                } else {
                    chooseBean = item
                    block?.invoke(item)
                }
                notifyDataSetChanged()
            }
        })
    }

    /**
     * Removes the given nodes and recurses into each one's children, so collapsing a node also
     * hides grandchildren that were expanded beneath it and resets their isExpands to false.
     */
    private fun removeAll(filterList: ArrayList<ReportBean>?) {
        if (!filterList.isNullOrEmpty()) {
            list.removeAll(filterList)
            for (bean in filterList) {
                bean.isExpands = false
                removeAll(bean.children)
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun setClickListener(block: ((ReportBean) -> Unit)) {
        this.block = block
    }

    /**
     * Replaces the list reference as a whole; chooseBean and the callback are kept.
     */
    fun uploadList(list: ArrayList<ReportBean>) {
        this.list = list
        notifyDataSetChanged()
    }

    class ReportVH(item: View) : RecyclerView.ViewHolder(item) {
        val image: ImageView = item.findViewById(R.id.image)
        val text: TextView = item.findViewById(R.id.text)
        val root: View = item.findViewById(R.id.root)
    }

    private fun dipToPx(dip: Int, context: Context): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 15dp at density 1.5 gives
        // 22.5 + 0.5 = 23.
        return (dip.toFloat() * density + 0.5f).toInt()
    }

    private fun getColorDrawable(drawable: Drawable?, themeColor: Int): Drawable? {
        return drawable?.let {
            // mutate() gives this drawable its own state, so the tint does not carry over to other
            // drawables loaded from the same resource.
            val wrap = DrawableCompat.wrap(it).mutate()
            DrawableCompat.setTint(wrap, themeColor)
            wrap
        };
    }


}
