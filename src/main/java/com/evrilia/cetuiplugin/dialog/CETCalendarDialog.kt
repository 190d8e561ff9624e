/*
 * A bottom-sheet date picker that wraps a CETCalendarView and adds a drop-down popup of quick
 * picks: today, yesterday, this or last week, this or last month, and this year. Each constructor
 * inflates the layout, then runs initView, then initPopUpView. That order is needed because
 * initPopUpView reads calendarView, which initView assigns. Quick picks and calendar taps report
 * through singleBlock in single mode and through rangeBlock otherwise. The OK and Cancel buttons
 * report the current range through rangeBlock. setMode switches the confirm bar and the range-only
 * quick picks on or off.
 */
package com.evrilia.cetuiplugin.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import com.evrilia.cetuiplugin.CalendarBean
import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.utils.CalendarUtils
import com.evrilia.cetuiplugin.utils.UIPluginOptions
import com.evrilia.cetuiplugin.view.CETCalendarView
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Calendar
import java.util.Locale

class CETCalendarDialog : BottomSheetDialog {

    /**
     * All three constructors run the same setContentView, initView, initPopUpView sequence, so any
     * new constructor must keep that order.
     */
    constructor(context: Context) : super(context){
        setContentView(R.layout.layout_dialog_calendar)
        initView()
        initPopUpView()
    }

    constructor(context: Context, theme: Int) : super(context, theme){
        setContentView(R.layout.layout_dialog_calendar)
        initView()
        initPopUpView()
    }

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener){
        setContentView(R.layout.layout_dialog_calendar)
        initView()
        initPopUpView()
    }


    /**
     * Receives one chosen day. It is called from calendar taps and from single-mode quick picks,
     * and is read at call time, so setting it after construction still takes effect.
     */
    private var singleBlock: ((CalendarBean) -> Unit)? = null

    /**
     * Assigned in initPopUpView. handleMode and setFastChooseItemFilter dereference it, so they
     * work only after that assignment.
     */
    private lateinit var popUpWindow: PopupWindow

    private fun initPopUpView(){
        val view = LayoutInflater.from(context).inflate(R.layout.calendar_detail_item, null, false)
        // The anchor in the dialog layout may be absent. When it is present, its text is replaced
        // by the label of the last chosen quick pick.
        val fastChooseTextView = findViewById<TextView>(R.id.fast_choose)
        // Wires only TextViews. A view of any other type gets no listener. A click applies the
        // choice, copies the item's label to the anchor and closes the popup.
        fun handleClickListener(v: View){
            if (v is TextView){
                v.setOnClickListener {
                    handleFastChooseClick(v.id)
                    fastChooseTextView?.text = v.text
                    popUpWindow.dismiss()
                }
            }
        }
        handleClickListener(view.findViewById(R.id.today_id))
        handleClickListener(view.findViewById(R.id.yesterday_id))
        handleClickListener(view.findViewById(R.id.this_week_id))
        handleClickListener(view.findViewById(R.id.last_week_id))

        handleClickListener(view.findViewById(R.id.this_month_id))
        handleClickListener(view.findViewById(R.id.last_month_id))

        handleClickListener(view.findViewById(R.id.this_year_id))

        // Focusable, so the popup takes input focus while it is shown.
        popUpWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            isFocusable = true
        }
        // Opens the popup 10 pixels below the anchor.
        fastChooseTextView?.setOnClickListener { v-> popUpWindow.showAsDropDown(v, 0, 10) }

        // Runs last because handleMode touches popUpWindow's content, which exists only from the
        // assignment above.
        handleMode(calendarView.mode)
    }

    /**
     * Values accepted by setFastChooseItemFilter to hide quick-pick rows. They are list values,
     * not view ids.
     */
    companion object {
        const val TODAY_FLAG = 0
        const val YESTERDAY_FLAG = 1
        const val THIS_WEEK_FLAG = 2
        const val LAST_WEEK_FLAG = 3
        const val THIS_MONTH_FLAG = 4
        const val LAST_MONTH_FLAG = 5
        const val THIS_YEAR_FLAG = 6
    }

    /**
     * Maps the clicked popup item id to a day or a date range, then delegates. Ids not listed here
     * do nothing.
     */
    private fun handleFastChooseClick(id: Int){
        val calendar = Calendar.getInstance(Locale.CHINA)
        val mode = calendarView.mode
        val rangeBean = calendarView.dateRange
        when(id){
            R.id.today_id -> {
                handleOneDayFastChoose(calendar, mode, calendarView, rangeBean)
            }
            R.id.yesterday_id -> {
                // Calendar.add rolls across month ends, so on March 1 this gives the last day of
                // February.
                calendar.add(Calendar.DAY_OF_MONTH, -1)
                handleOneDayFastChoose(calendar, mode, calendarView, rangeBean)
            }
            R.id.this_week_id -> {
                val startCalendar = CalendarUtils.mondayOfThisWeek
                val endCalendar = CalendarUtils.sundayOfThisWeek
                handleRangeFastChoose(startCalendar, endCalendar, rangeBean, calendarView)
            }
            R.id.last_week_id -> {
                val startCalendar = CalendarUtils.mondayOfThisWeek
                val endCalendar = CalendarUtils.sundayOfThisWeek
                // Last week is this week's Monday and Sunday each moved back seven days.
                startCalendar.add(Calendar.DAY_OF_MONTH, -7)
                endCalendar.add(Calendar.DAY_OF_MONTH, -7)
                handleRangeFastChoose(startCalendar, endCalendar, rangeBean, calendarView)
            }
            R.id.this_month_id -> {
                val startCalendar = CalendarUtils.monthFirstDay
                val endCalendar = CalendarUtils.monthLastDay
                handleRangeFastChoose(startCalendar, endCalendar, rangeBean, calendarView)
            }
            R.id.last_month_id -> {
                val startCalendar = CalendarUtils.monthFirstDay
                val endCalendar = CalendarUtils.monthFirstDay
                // Last month starts one month before this month's first day and ends one day
                // before it. With a first day of March 1, that gives February 1 to the last day of
                // February.
                startCalendar.add(Calendar.MONTH, -1)
                endCalendar.add(Calendar.DAY_OF_MONTH, -1)
                handleRangeFastChoose(startCalendar, endCalendar, rangeBean, calendarView)
            }
            R.id.this_year_id -> {
                val startCalendar = CalendarUtils.yearFirstDay
                val endCalendar = CalendarUtils.yearLastDay
                handleRangeFastChoose(startCalendar, endCalendar, rangeBean, calendarView)
            }
        }
    }

    /**
     * Acts only when the day lies within the calendar's selectable range. Single mode selects the
     * day, and any other mode makes a one-day range. The view is redrawn before the result is
     * reported. Otherwise a toast asks the user to choose again.
     */
    private fun handleOneDayFastChoose(calendar: Calendar, mode: Int, calendarView: CETCalendarView, rangeBean: CETCalendarView.SelectRangeBean){
        val calendarBean = CalendarBean.calendarToCalendarBean(calendar, 1)
        if (rangeBean.isInRange(calendarBean)){
            if (mode == CETCalendarView.SINGLE_MODE){
                calendarView.setSelectDateBean(calendarBean)
            }else{
                calendarView.setRangeDateOneDay(calendarBean)
            }
            calendarView.reLoadView()
            delayDismissAndBlock()
        }else{
            Toast.makeText(context, "所选日期不属于可选范围，请重新选择", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Reports without dismissing. In single mode it passes singleSelect only if it is non-null.
     * Otherwise it passes the current range with true.
     */
    private fun delayDismissAndBlock(){
        if (calendarView.mode == CETCalendarView.SINGLE_MODE){
            calendarView.singleSelect?.let {
                singleBlock?.invoke(it)
            }
        }else{
            rangeBlock?.invoke(true, getRangeSelectBean())
        }
    }

    /**
     * Accepts a quick range if either end lies inside the selectable range, then clamps both ends
     * to it. With a selectable range of Mar 10–Mar 20 and this month Mar 1–31, the selection
     * becomes Mar 10–Mar 20. A quick range with both ends outside is rejected with a toast.
     */
    private fun handleRangeFastChoose(startCalendar: Calendar, endCalendar: Calendar, rangeBean: CETCalendarView.SelectRangeBean, calendarView: CETCalendarView){
        var startCalendarBean = CalendarBean.calendarToCalendarBean(startCalendar)
        var endCalendarBean = CalendarBean.calendarToCalendarBean(endCalendar)
        if (rangeBean.isInRange(startCalendarBean) || rangeBean.isInRange(endCalendarBean)){
            // clamp the chosen range to the selectable range
            startCalendarBean = if (startCalendarBean.isBefore(rangeBean.startBean)) rangeBean.startBean!! else startCalendarBean
            // A null endBean leaves the end unclamped.
            endCalendarBean = if (rangeBean.endBean?.isBefore(endCalendarBean) == true) rangeBean.endBean!! else endCalendarBean
            calendarView.setSelectDate(startCalendarBean, endCalendarBean)
            calendarView.reLoadView()
            delayDismissAndBlock()
        }else{
            Toast.makeText(context, "所选日期不属于可选范围，请重新选择", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Binds calendarView only when the layout contains it, and forwards taps to singleBlock.
     */
    private fun initView(){
        val calendarView = findViewById<CETCalendarView>(R.id.calendar_view)
        val root = findViewById<ViewGroup>(R.id.root)
        calendarView?.let {
            this.calendarView = it
            it.setSingleSelectClickListener {
                singleBlock?.invoke(it)
            }
        }
        root?.let {
            val layoutParams = it.layoutParams
            layoutParams?.let {
                val windowHeight = window?.windowManager?.defaultDisplay?.height ?: 600
                // The sheet is 5/6 of the display height, with a fallback of 600 when no window or
                // display is available. For example, 1920 gives 1600.
                it.height = windowHeight * 5 / 6
                root.layoutParams = it
            }
            getBehavior().apply {
                val windowHeight = window?.windowManager?.defaultDisplay?.height ?: 600
                // The peek height matches the root height so the sheet opens at full size.
                // isHideable false stops it from being dragged away.
                peekHeight = windowHeight * 5/6
                isHideable = false
            }
        }

        findViewById<View>(R.id.ok)?.setOnClickListener {
            val rangeBean = getRangeSelectBean()
            // Refuses to confirm when both range ends are null and shows a hint instead. Otherwise
            // it reports true and closes.
            if (rangeBean.startBean == null && rangeBean.endBean == null){
                Toast.makeText(context, R.string.choose_item, Toast.LENGTH_SHORT).show()
            }else{
                rangeBlock?.invoke(true, rangeBean)
                dismiss()
            }
        }

        findViewById<View>(R.id.cancel)?.setOnClickListener {
            // Cancel reports false together with whatever range is currently selected, even an
            // empty one, then closes.
            val rangeBean = getRangeSelectBean()
            rangeBlock?.invoke(false, rangeBean)
            dismiss()
        }
        // themeColor is resolved as a color resource id.
        findViewById<TextView>(R.id.ok)?.setTextColor(context.getColor(UIPluginOptions.themeColor))
    }

    /**
     * Set in initView. The layout must contain calendar_view, because initPopUpView reads this
     * property right after initView.
     */
    lateinit var calendarView: CETCalendarView
        private set

    /**
     * Multiple mode shows the bottom line, the OK/Cancel bar and the popup's multi-choose section.
     * Any other mode hides them, leaving single-mode results to singleBlock only.
     */
    private fun handleMode(mode: Int){
        if (mode == CETCalendarView.MULTIPLE_MODE){
            findViewById<View>(R.id.line_bottom)?.visibility = View.VISIBLE
            findViewById<View>(R.id.normal_confirm_layout)?.visibility = View.VISIBLE
            popUpWindow.contentView.findViewById<View>(R.id.multiple_choose_layout).visibility = View.VISIBLE
        }else{
            findViewById<View>(R.id.line_bottom)?.visibility = View.GONE
            findViewById<View>(R.id.normal_confirm_layout)?.visibility = View.GONE
            popUpWindow.contentView.findViewById<View>(R.id.multiple_choose_layout).visibility = View.GONE
        }
    }

    /**
     * The Boolean is true for OK and quick picks and false for Cancel.
     */
    private var rangeBlock: ((Boolean, CETCalendarView.SelectRangeBean) -> Unit)? = null

    /**
     * Returns the calendar view's own range object, not a copy made here.
     */
    fun getRangeSelectBean(): CETCalendarView.SelectRangeBean{
        return calendarView.rangeSelect
    }

    fun setOnClickListener(block: (Boolean, CETCalendarView.SelectRangeBean) -> Unit){
        this.rangeBlock = block
    }

    fun setSingleClickListener(block: (CalendarBean) -> Unit){
        this.singleBlock = block
    }

    /**
     * Updates the view's mode first, then the dialog's visibility. Call this before
     * setFastChooseItemFilter, which acts only in multiple mode.
     */
    fun setMode(mode: Int){
        calendarView.mode = mode
        handleMode(mode)
    }

    fun setTitle(string: String){
        findViewById<TextView>(R.id.title)?.text = string
    }

    /**
     * Hides the quick-pick row for each listed flag. Unknown values and duplicates have no extra
     * effect. Nothing here shows a hidden row again.
     */
    fun setFastChooseItemFilter(list: ArrayList<Int>){
        if (calendarView.mode == CETCalendarView.MULTIPLE_MODE){
            list.forEach {
                when(it){
                    TODAY_FLAG -> popUpWindow.contentView.findViewById<View>(R.id.today_layout).visibility = View.GONE
                    YESTERDAY_FLAG -> popUpWindow.contentView.findViewById<View>(R.id.yesterday_layout).visibility = View.GONE
                    THIS_WEEK_FLAG -> popUpWindow.contentView.findViewById<View>(R.id.this_week_layout).visibility = View.GONE
                    LAST_WEEK_FLAG -> popUpWindow.contentView.findViewById<View>(R.id.last_week_layout).visibility = View.GONE
                    THIS_MONTH_FLAG -> popUpWindow.contentView.findViewById<View>(R.id.this_month_layout).visibility = View.GONE
                    LAST_MONTH_FLAG -> popUpWindow.contentView.findViewById<View>(R.id.last_month_layout).visibility = View.GONE
                    THIS_YEAR_FLAG -> popUpWindow.contentView.findViewById<View>(R.id.this_year_layout).visibility = View.GONE
                }
            }
        }

    }

    /**
     * The value is applied as-is, so it should be View.VISIBLE, INVISIBLE or GONE.
     */
    fun setFastChooseVisibility(visibility: Int){
        findViewById<View>(R.id.fast_choose)?.visibility = visibility
    }

}
