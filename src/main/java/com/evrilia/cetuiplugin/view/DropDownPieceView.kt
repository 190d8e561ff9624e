package com.evrilia.cetuiplugin.view

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.cetuiplugin.adapter.DropDownAdapter

/** One piece of the filter bar: its title is the chosen entries, else the filter's title name. */
class DropDownPieceView(context: Context) : AppCompatTextView(context) {
    private var bean: FilterBean? = null
    var filterBean: FilterBean
        get() = bean!!
        set(value) {
            bean = value
            freshTitle()
        }
    var isExpand = false
        private set

    init {
        gravity = Gravity.CENTER
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
    }

    /** Opens the shared list with this filter's entries, or closes it when this piece is open. */
    fun handleClick(root: View, rv: RecyclerView, bg: View) {
        if (isExpand) {
            handleHide(root, bg)
            return
        }
        isExpand = true
        val grid = filterBean.showType == DropDownFilteringView.GRID_TYPE && filterBean.spanCount > 0
        rv.layoutManager = if (grid) GridLayoutManager(context, filterBean.spanCount) else LinearLayoutManager(context)
        (rv.adapter as DropDownAdapter).update(filterBean)
        root.visibility = View.VISIBLE
        bg.visibility = View.VISIBLE
    }

    fun handleHide(root: View, bg: View) {
        notifyHide()
        root.visibility = View.GONE
        bg.visibility = View.GONE
    }

    fun notifyHide() {
        isExpand = false
        freshTitle()
    }

    fun freshTitle() {
        text = filterBean.filterList.filter { it.isChoose }.joinToString(",") { it.name }.ifEmpty { filterBean.getTitleName() }
    }
}
