/*
 * Shows a list of CycleBean names in a RecyclerView, one row per entry, and passes a tapped row's
 * bean to a single callback. The callback is stored by setOnClickListener and read only when a tap
 * happens, so it can be set before or after rows are bound; with none set, taps do nothing.
 */
package com.evrilia.report.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.report.R
import com.evrilia.report.bean.CycleBean
import java.util.ArrayList

class CycleChooseAdapter(private val context: Context, private val list: ArrayList<CycleBean>) :
    RecyclerView.Adapter<CycleChooseAdapter.CycleVH>() {
    /**
     * Holds the only row-click callback; each call to setOnClickListener replaces the previous
     * one.
     */
    private var block: ((CycleBean) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CycleVH {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.item_cycle_choose_layout, null, false)
        return CycleVH(itemView)
    }

    override fun onBindViewHolder(holder: CycleVH, position: Int) {
        holder.text.text = list[position].name

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                block?.invoke(list[position])
            }
        })
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun setOnClickListener(block: ((CycleBean) -> Unit)) {
        this.block = block
    }

    class CycleVH(item: View) : RecyclerView.ViewHolder(item) {
        val text: TextView = item.findViewById(R.id.text)
    }
}
