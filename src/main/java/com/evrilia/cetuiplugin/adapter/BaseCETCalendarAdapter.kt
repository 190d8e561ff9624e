package com.evrilia.cetuiplugin.adapter

import androidx.recyclerview.widget.RecyclerView
import com.evrilia.cetuiplugin.CalendarBean
import com.evrilia.cetuiplugin.view.CETCalendarView

/** The selection rules of CETCalendarView: one day (SINGLE_MODE) or a start and an end (MULTIPLE_MODE). */
abstract class BaseCETCalendarAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var selectBean: CalendarBean? = null
    var startClickDate: CalendarBean? = null
        private set
    var endClickDate: CalendarBean? = null
        private set
    var mode: Int = CETCalendarView.SINGLE_MODE
    protected var options = CETCalendarView.CalendarColorOptions()
    private var rangeBlock: ((CalendarBean, Boolean) -> Unit)? = null
    private var singleBlock: ((CalendarBean) -> Unit)? = null

    fun setRangeSelectClickListener(block: (data: CalendarBean, isBeforeRule: Boolean) -> Unit) {
        rangeBlock = block
    }

    fun setSingleSelectClickListener(block: (CalendarBean) -> Unit) {
        singleBlock = block
    }

    fun setViewOptions(options: CETCalendarView.CalendarColorOptions) {
        this.options = options
        notifyDataSetChanged()
    }

    fun setSelectDateBean(start: CalendarBean, end: CalendarBean) {
        startClickDate = start
        endClickDate = end
        notifyDataSetChanged()
    }

    /**
     * A tapped day. Single mode selects it. Multiple mode starts a new range, or ends the open one;
     * a day before the open start starts again from it (reported with isBeforeRule false).
     */
    protected fun onDayClick(bean: CalendarBean) {
        if (mode == CETCalendarView.SINGLE_MODE) {
            selectBean = bean
            singleBlock?.invoke(bean)
        } else {
            val open = startClickDate != null && endClickDate == null
            val isBeforeRule = !(open && bean.isBefore(startClickDate))
            if (open && isBeforeRule) endClickDate = bean else { startClickDate = bean; endClickDate = null }
            rangeBlock?.invoke(bean, isBeforeRule)
        }
        notifyDataSetChanged()
    }

    protected fun isChosen(bean: CalendarBean) =
        if (mode == CETCalendarView.SINGLE_MODE) bean == selectBean else bean == startClickDate || bean == endClickDate

    protected fun isInChosenRange(bean: CalendarBean): Boolean {
        val start = startClickDate ?: return false
        val end = endClickDate ?: return false
        return mode == CETCalendarView.MULTIPLE_MODE && bean.isInRange(start, end)
    }
}
