/*
 * Renders every cell as one code-built TextView whatever its type. The selection state comes from
 * the base adapter's isChosen and isInChosenRange, and taps on days go back to its onDayClick,
 * which re-renders the whole list.
 */
package com.evrilia.cetuiplugin.adapter

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.cetuiplugin.CalendarBean

/** Cells of type 0 (month title, full row), 1 (day) and 2 (blank). Out-of-range days cannot be tapped. */
class CETCalendarAdapter(private val data: MutableList<CalendarBean>, private val context: Context) : BaseCETCalendarAdapter() {

    class CellHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /**
     * The cell type doubles as the view type, so the three kinds get separate holder pools.
     */
    override fun getItemViewType(position: Int) = data[position].type

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val density = context.resources.displayMetrics.density
        val cell = TextView(context).apply {
            // Month titles sit left and vertically centred; days and blanks are centred.
            gravity = if (viewType == 0) Gravity.START or Gravity.CENTER_VERTICAL else Gravity.CENTER
            // Each cell is 44 dp high and fills the width its span gives.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (44 * density).toInt())
            setPadding((12 * density).toInt(), 0, 0, 0)
        }
        return CellHolder(cell)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = data[position]
        val cell = (holder as CellHolder).textView
        // Recycled holders keep their old listener and alpha, so both are reset first; without
        // this a reused blank could stay clickable or faded.
        cell.setOnClickListener(null)
        cell.alpha = 1f
        // The options fields are colour resource ids, resolved on every bind.
        cell.setBackgroundColor(context.getColor(options.backgroundColor))
        cell.setTextColor(context.getColor(options.textColor))
        when (bean.type) {
            0 -> cell.text = "${bean.yearValue}年${bean.monthValue}月"
            2 -> cell.text = ""
            else -> {
                cell.text = bean.dayValue.toString()
                // The order sets priority: chosen, then in range, then today, so a chosen today
                // shows the choose colours.
                when {
                    isChosen(bean) -> {
                        cell.setBackgroundColor(context.getColor(options.backgroundChooseColor))
                        cell.setTextColor(context.getColor(options.textChooseColor))
                    }
                    isInChosenRange(bean) -> cell.setBackgroundColor(context.getColor(options.backgroundChooseRangeColor))
                    bean.isToday() -> cell.setTextColor(context.getColor(options.todayTextColor))
                }
                // Out-of-range days are faded to 30% and get no listener, though selection colours
                // still apply to them.
                if (bean.outOfRange) cell.alpha = 0.3f else cell.setOnClickListener { onDayClick(bean) }
            }
        }
    }
}
