/*
 * Backs the filter dropdown list with rows built in code. update swaps in another filter's choose
 * type, show type and rows, and each row's isChoose flag sets its colour. Taps change those flags
 * on the row objects themselves, then redraw every row.
 */
package com.evrilia.cetuiplugin.adapter

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.utils.UIPluginOptions
import com.evrilia.cetuiplugin.view.DropDownFilteringView
import com.evrilia.cetuiplugin.view.FilterBean
import com.evrilia.cetuiplugin.view.FilterListBean

/**
 * The shared list of the filter bar. A single-choice row becomes the only chosen one and is
 * reported through onClickListener; a multiple-choice row toggles and waits for confirm.
 */
class DropDownAdapter(
    private var chooseType: Int,
    private var showType: Int,
    private var list: ArrayList<FilterListBean>,
    private val context: Context
) : RecyclerView.Adapter<DropDownAdapter.Holder>() {
    /**
     * Called only for single-choice taps, after the flags are updated.
     */
    var onClickListener: ((FilterListBean) -> Unit)? = null

    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    fun update(bean: FilterBean) {
        chooseType = bean.chooseType
        showType = bean.showType
        list = bean.filterList
        notifyDataSetChanged()
    }

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val pad = (12 * context.resources.displayMetrics.density).toInt()
        return Holder(TextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // showType is read only when a holder is made; rebinding does not change an existing
            // holder's gravity.
            gravity = if (showType == DropDownFilteringView.GRID_TYPE) Gravity.CENTER else Gravity.START
            setPadding(pad, pad, pad, pad)
        })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = list[position]
        holder.textView.text = bean.name
        // Chosen rows take the theme colour resource from UIPluginOptions, the rest black.
        holder.textView.setTextColor(context.getColor(if (bean.isChoose) UIPluginOptions.themeColor else R.color.black))
        holder.textView.setOnClickListener {
            // Multiple choice flips only this row's flag and calls no listener.
            if (chooseType == DropDownFilteringView.MULTIPLE_CHOOSE) {
                bean.isChoose = !bean.isChoose
            } else {
                // The identity check leaves exactly one row chosen, even when two rows hold the
                // same values.
                list.forEach { it.isChoose = it === bean }
                onClickListener?.invoke(bean)
            }
            // A full refresh, since other rows' colours may have changed as well.
            notifyDataSetChanged()
        }
    }
}
