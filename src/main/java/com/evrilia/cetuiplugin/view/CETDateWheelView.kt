/*
 * A FrameLayout that shows up to six wheels (year, month, day, hour, minute, second), hides those
 * turned off in `options`, fills each with labelled values and keeps one shared `selectBean` in
 * step as the user scrolls. Year and month changes narrow the month and day wheels to the
 * `startDate`/`endDate` bounds and to the real length of the month. Each constructor inflates the
 * layout, binds the wheels, applies visibility and then fills the data. All of this runs with the
 * default options, so new `options` only take effect after `reloadView()`. Every wheel change
 * updates `selectBean` and then hands it to the listener set with `setOnWheelChangeListener`;
 * `beanToCalendar` turns it into a Calendar.
 */
package com.evrilia.cetuiplugin.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.evrilia.cetuiplugin.R
import com.ycuwq.datepicker.WheelPicker
import java.io.Serializable
import java.util.Calendar
import java.util.Locale

class CETDateWheelView : FrameLayout {
    /**
     * All three constructors run the same steps in this order: `findView` must come first because
     * `initEnable` and `initData` read the lateinit wheel fields.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.layout_date_wheel_view, this, true)
        findView()
        initEnable()
        initData()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_date_wheel_view, this, true)
        findView()
        initEnable()
        initData()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.layout_date_wheel_view, this, true)
        findView()
        initEnable()
        initData()
    }

    /**
     * The row holding the wheels; its weightSum is set to the number of visible wheels.
     */
    private lateinit var root: LinearLayout
    private lateinit var yearView: WheelPicker<*>
    private lateinit var monthView: WheelPicker<*>
    private lateinit var dayView: WheelPicker<*>
    private lateinit var hourView: WheelPicker<*>
    private lateinit var minView: WheelPicker<*>
    private lateinit var secondView: WheelPicker<*>

    private fun findView() {
        root = findViewById(R.id.root)
        yearView = findViewById(R.id.year)
        monthView = findViewById(R.id.month)
        dayView = findViewById(R.id.day)
        hourView = findViewById(R.id.hour)
        minView = findViewById(R.id.min)
        secondView = findViewById(R.id.second)
    }

    private fun initEnable() {
        handleVisible(yearView, options.yearEnable)
        handleVisible(monthView, options.monthEnable)
        handleVisible(dayView, options.dayEnable)
        handleVisible(hourView, options.hourEnable)
        handleVisible(minView, options.minEnable)
        handleVisible(secondView, options.secondEnable)
        
        handleWeight(options.yearEnable, options.monthEnable, options.dayEnable,
            options.hourEnable, options.minEnable, options.secondEnable)
    }
    
    /**
     * The count of enabled wheels, rebuilt on each `handleWeight` call; the defaults (year, month,
     * day) give 3.
     */
    private var weightSum = 0

    private fun handleWeight(vararg flag: Boolean) {
        weightSum = 0
        flag.forEach {
            if (it) {
                weightSum++
            }
        }
        root.weightSum = weightSum.toFloat()
    }

    /**
     * GONE rather than INVISIBLE, so a hidden wheel takes no room in the row.
     */
    private fun handleVisible(view: WheelPicker<*>, data: Boolean) {
        if (data) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * The single mutable selection shared by every wheel callback, the limit handlers, the
     * listener and `dateBeanOrigin`; month is 1-based here.
     */
    private val selectBean: DateBean = DateBean()

    /**
     * Seeds the bean from `selectDate`; `Calendar.MONTH` is zero-based, hence the +1 (a Calendar
     * month of 4 becomes 5).
     */
    private fun initData() {
        selectBean.year = options.selectDate.get(Calendar.YEAR)
        selectBean.month = options.selectDate.get(Calendar.MONTH) + 1
        selectBean.day = options.selectDate.get(Calendar.DAY_OF_MONTH)
        selectBean.hour = options.selectDate.get(Calendar.HOUR_OF_DAY)
        selectBean.min = options.selectDate.get(Calendar.MINUTE)
        selectBean.second = options.selectDate.get(Calendar.SECOND)

        if (options.yearEnable) {
            // The year wheel spans `startDate.year..endDate.year` (1990..2050 by default, labelled
            // like "1990年"). A new year can change the month bounds and February's length, so both
            // limits are reapplied.
            updateWheel(
                yearView,
                yearList,
                options.startDate.year,
                options.endDate.year,
                "",
                "年",
                selectItem = selectBean.year.toString()
            ) { item, _ ->
                if (item is String) {
                    val replace = item.replaceFirst("年", "")
                    selectBean.year = replace.toInt()
                    // Months are limited first because `handleDayLimit` reads the month that
                    // `handleMonthLimit` may have just clamped.
                    handleMonthLimit()
                    handleDayLimit()
                }
            }
        }

        if (options.monthEnable) {
            // Built with all twelve months here; `handleMonthLimit` narrows the list afterwards.
            updateWheel(
                monthView,
                monthList,
                1,
                12,
                "",
                "月",
                selectItem = selectBean.month.toString()
            ) { item, _ ->
                if (item is String) {
                    val replace = item.replaceFirst("月", "")
                    selectBean.month = replace.toInt()
                    handleDayLimit()
                }
            }
        }

        if (options.dayEnable) {
            // Built as 1..31 whatever the month; `handleDayLimit` trims it to the real month
            // length and the date bounds.
            updateWheel(
                dayView,
                dayList,
                1,
                31,
                "",
                "日",
                selectItem = selectBean.day.toString()
            ) { item, _ ->
                if (item is String) {
                    val replace = item.replaceFirst("日", "")
                    selectBean.day = replace.toInt()
                }
            }
        }

        if (options.hourEnable) {
            // The "0" prefix pads single digits, so 5 becomes "05时"; parsing "05" back gives 5.
            updateWheel(
                hourView,
                hourList,
                0,
                23,
                "0",
                "时",
                selectItem = selectBean.hour.toString()
            ) { item, _ ->
                if (item is String) {
                    val replace = item.replaceFirst("时", "")
                    selectBean.hour = replace.toInt()
                }
            }
        }

        if (options.minEnable) {
            updateWheel(
                minView,
                minList,
                0,
                59,
                "0",
                "分",
                selectItem = selectBean.min.toString()
            ) { item, _ ->
                if (item is String) {
                    val replace = item.replaceFirst("分", "")
                    selectBean.min = replace.toInt()
                }
            }
        }

        if (options.secondEnable) {
            updateWheel(
                secondView,
                secondList,
                0,
                59,
                "0",
                "秒",
                selectItem = selectBean.second.toString()
            ) { item, _ ->
                if (item is String) {
                    val replace = item.replaceFirst("秒", "")
                    selectBean.second = replace.toInt()
                }
            }
        }

        /** 初始选中时间更新 */
        if (options.yearEnable) {
            // Reads back what the wheels actually show, so the bean matches the display before the
            // limits below use it; hour, minute and second are not read back.
            selectBean.year =
                yearList[yearView.currentPosition].replaceFirst("年", "").toInt()
        }
        if (options.monthEnable) {
            selectBean.month =
                monthList[monthView.currentPosition].replaceFirst("月", "").toInt()
        }
        if (options.dayEnable) {
            selectBean.day =
                dayList[dayView.currentPosition].replaceFirst("日", "").toInt()
        }

        /** 初始限制开始和结束时间 */
        if (options.monthEnable) {
            // Applies the start/end bounds once for the initial selection, months before days for
            // the same reason as in the year callback.
            handleMonthLimit()
        }
        if (options.dayEnable) {
            handleDayLimit()
        }
    }

    /**
     * Each list backs one wheel. `updateWheel` only appends to it, so it must be cleared before
     * the wheel is rebuilt, as `reloadView` does.
     */
    private val yearList = arrayListOf<String>()
    private val monthList = arrayListOf<String>()
    private val dayList = arrayListOf<String>()
    private val hourList = arrayListOf<String>()
    private val minList = arrayListOf<String>()
    private val secondList = arrayListOf<String>()

    /**
     * Gives the number of days in a 1-based month: (2024, 2) gives 29 and (2023, 2) gives 28.
     */
    private fun getMaxDay(year: Int, month: Int): Int {
        val calendar = Calendar.getInstance(Locale.CHINA).apply {
            // day 1 first, so a later day of the current month cannot roll over into the next month
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month - 1)
        }
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    private fun updateWheel(
        view: WheelPicker<*>,
        list: ArrayList<String>,
        startNum: Int,
        endNum: Int,
        startString: String,
        endString: String,
        selectItem: String = "",
        block: (Any, position: Int) -> Unit
    ) {
        // Stays empty when no value in the range equals `selectItem`.
        var item = ""
        if (startNum <= endNum) {
            (startNum..endNum).forEach {
                // Only values below 10 get the prefix: with "0" and "时", 7 gives "07时" and 12
                // gives "12时"; with "" and "月", 7 gives "7月".
                val format =
                    if (it < 10) {
                        (startString + it + endString)
                    } else {
                        (it.toString() + endString)
                    }
                list.add(format)
                // Compares the unpadded number, so `selectItem` must be given without padding: "7"
                // matches the label "07时".
                if (it.toString() == selectItem) {
                    item = format
                }
            }
        }
        view.setDataList(list)
        // With no selection, or "-1", the wheel starts in the middle: the 24 hours put it at index
        // 12.
        if (selectItem.isEmpty() || selectItem == "-1") {
            view.setCurrentPosition(list.size / 2, false)
        } else {
            view.setCurrentPosition(list.indexOfFirst { it == item }, false)
        }
        // `block` runs first, so `selectBean`, and any month or day limits, are updated before the
        // listener sees the bean.
        view.setOnWheelChangeListener { item, position ->
            block(item, position)
            dateChange?.let {
                it(selectBean)
            }
        }

        // Styling comes from `options` on each build; the colour options hold resource ids, which
        // are resolved here.
        view.halfVisibleItemCount = options.halfVisibleItemCount
        view.curtainColor = context.getColor(options.wheelCurtainColor)
        view.setTextColor(context.getColor(options.itemTextColor))
        view.setSelectedItemTextColor(context.getColor(options.selectedTextColor))
    }

    /**
     * Limits months to `startDate.month`..12 in the start year, 1..`endDate.month` in the end
     * year, and 1..12 otherwise. With the defaults, the year 2050 gives 1..7.
     */
    private fun handleMonthLimit() {
        val start = if (selectBean.year == options.startDate.year) {
            options.startDate.month
        } else {
            1
        }
        val end = if (selectBean.year == options.endDate.year) {
            options.endDate.month
        } else {
            12
        }
        // Rebuilds only when the current first or last month differs from the new bounds. The
        // wheel is left alone when it is disabled, because its list is then empty.
        if (monthList.isNotEmpty() && (
                    monthList.first().replace("月", "").toInt() != start
                            || monthList.last().replace("月", "").toInt() != end
                    )
        ) {
            monthList.clear()
            (start..end).forEach {
                // Rebuilt labels have no padding, the same as the "" prefix used when the month
                // wheel is first built.
                monthList.add(it.toString() + "月")
            }
            monthView.setDataList(monthList)
            monthView.requestLayout()
            // Keeps the month inside the new bounds: month 10 in 2050 becomes 7.
            selectBean.month = selectBean.month.coerceIn(start, end)
            // The wheel stays on the selected month (the nearest allowed one), now at another
            // index. When the range is cut short and the selection is not the initial
            // `selectDate`, the wheel jumps to the last allowed month.
            if (end == 12 ||
                selectBean.year == options.selectDate.get(Calendar.YEAR) &&
                selectBean.month == options.selectDate.get(Calendar.MONTH) + 1
            ) {
                // The list holds consecutive months, so the index is month minus start: start 3
                // and month 5 give index 2.
                monthView.setCurrentPosition(selectBean.month - start, false)
            } else {
                monthView.setCurrentPosition(monthList.lastIndex, true)
            }
        }
    }

    /**
     * The days run from 1 to the month length, raised to `startDate.day` in the start month and
     * cut to `endDate.day` in the end month. With the defaults, July 2050 gives 1..31, while
     * February 2023 gives 1..28.
     */
    private fun handleDayLimit() {
        var start = 1
        val allEnd = getMaxDay(
            selectBean.year,
            selectBean.month
        )
        var end = allEnd

        if (selectBean.year == options.startDate.year &&
            selectBean.month == options.startDate.month
        ) {
            start = options.startDate.day
        }
        if (selectBean.year == options.endDate.year &&
            selectBean.month == options.endDate.month
        ) {
            end = options.endDate.day
        }

        // Same guard as for months: rebuild only when the bounds changed, and never while the day
        // wheel is disabled.
        if (dayList.isNotEmpty() && (
                    dayList.first().replace("日", "").toInt() != start
                            || dayList.last().replace("日", "").toInt() != end
                    )
        ) {
            dayList.clear()
            (start..end).forEach {
                dayList.add(it.toString() + "日")
            }
            dayView.setDataList(dayList)
            dayView.requestLayout()
            selectBean.day = selectBean.day.coerceIn(start, end)
            // The wheel stays on the selected day (the nearest allowed one, so 31 becomes 28 in
            // February 2023) when the month runs to its natural last day or when the initial date
            // is selected. Otherwise it moves to the last allowed day.
            if (end == allEnd ||
                selectBean.year == options.selectDate.get(Calendar.YEAR) &&
                selectBean.month == options.selectDate.get(Calendar.MONTH) + 1 &&
                selectBean.day == options.selectDate.get(Calendar.DAY_OF_MONTH)
            ) {
                // The index is day minus start, because the list is consecutive from `start`.
                dayView.setCurrentPosition(selectBean.day - start, false)
            } else {
                dayView.setCurrentPosition(dayList.lastIndex, true)
            }
        }
    }

    /**
     * Null until `setOnWheelChangeListener` is called; only wheel scrolls invoke it, not
     * `reloadView`.
     */
    private var dateChange: ((DateBean) -> Unit)? = null

    fun setOnWheelChangeListener(block: (DateBean) -> Unit) {
        dateChange = block
    }

    /** 重置数据 */
    fun reloadView() {
        // `updateWheel` appends, so the lists are emptied first, or every value would appear
        // twice.
        yearList.clear()
        monthList.clear()
        dayList.clear()
        hourList.clear()
        minList.clear()
        secondList.clear()

        // Reapplies visibility and rebuilds every wheel from the current options. This also resets
        // `selectBean` from `selectDate`, so an earlier scroll is lost unless `selectDate` was
        // updated.
        initEnable()
        initData()
    }

    /**
     * Returns a new Calendar on each call, so changing it does not affect the view.
     */
    fun getDateBean(): Calendar {
        return beanToCalendar()
    }

    // the property form most callers use; WrongManagerActivity calls getDateBean()
    val dateBean: Calendar
        /**
         * The Java name is changed so this getter does not clash with the `getDateBean()` function
         * above.
         */
        @JvmName("dateBeanValue") get() = beanToCalendar()

    /**
     * Returns the live bean, not a copy: later scrolls show through it, and writes to it change
     * the view's selection state.
     */
    val dateBeanOrigin: DateBean get() {
        return selectBean
    }

    /**
     * The Java accessor names are changed so they do not clash with `getOptions()`/`setOptions()`
     * below. Assigning new options does not redraw; call `reloadView()` afterwards.
     */
    @get:JvmName("optionsValue") @set:JvmName("optionsValue")
    var options: DateWheelOptions = DateWheelOptions()

    // the function forms of WrongManagerActivity and ReportPecActivity
    fun getOptions() = options

    fun setOptions(options: DateWheelOptions) {
        this.options = options
    }

    /**
     * Starts from the current time and overwrites each field from the bean, with milliseconds set
     * to 0 so that equal selections give equal Calendars.
     */
    private fun beanToCalendar(): Calendar {
        val calendar = Calendar.getInstance(Locale.CHINA).apply {
            set(Calendar.YEAR, selectBean.year)
            set(Calendar.MONTH, selectBean.month - 1)
            set(Calendar.DAY_OF_MONTH, selectBean.day)
            set(Calendar.HOUR_OF_DAY, selectBean.hour)
            set(Calendar.MINUTE, selectBean.min)
            set(Calendar.SECOND, selectBean.second)
            set(Calendar.MILLISECOND, 0)
        }


        // A hidden wheel leaves its bean field at the `selectDate` value, so these fields are
        // forced to fixed values instead: the day to 1 and the time fields to 0.
        if (!options.dayEnable) {
            calendar.set(Calendar.DAY_OF_MONTH, 1)
        }
        if (!options.hourEnable) {
            calendar.set(Calendar.HOUR_OF_DAY, 0)
        }
        if (!options.minEnable) {
            calendar.set(Calendar.MINUTE, 0)
        }
        if (!options.secondEnable) {
            calendar.set(Calendar.SECOND, 0)
        }

        return calendar
    }

    /**
     * Wheel switches, the range and the styling for the view. `startDate`/`endDate` use 1-based
     * months, unlike `selectDate`. The defaults show the date wheels only, limit the range to
     * 1990-01-01..2050-07-31 and select the moment the options object is created.
     */
    class DateWheelOptions(
        @JvmField var yearEnable: Boolean = true,
        @JvmField var monthEnable: Boolean = true,
        @JvmField var dayEnable: Boolean = true,
        @JvmField var hourEnable: Boolean = false,
        @JvmField var minEnable: Boolean = false,
        @JvmField var secondEnable: Boolean = false,
        @JvmField var selectDate: Calendar = Calendar.getInstance(Locale.CHINA),
        var startDate: DateBean = DateBean(1990, 1, 1, 0, 0, 0),
        @JvmField var endDate: DateBean = DateBean(2050, 7, 31, 0, 0, 0),
        var wheelCurtainColor: Int = R.color.wheel_curtain_color,
        var itemTextColor: Int = R.color.item_text_color,
        var selectedTextColor: Int = R.color.selected_text_color,
        var halfVisibleItemCount:Int = 2
    ) {
        // the forms other modules call: setXEnable/setEndDate (wrong), isXEnable/setSelectDate (report)
        var isYearEnable: Boolean get() = yearEnable; set(value) { yearEnable = value }
        /**
         * The Java setter is renamed because the default name would be `setMonthEnable`, which
         * would clash with the function of that name below.
         */
        @set:JvmName("setIsMonthEnable") var isMonthEnable: Boolean get() = monthEnable; set(value) { monthEnable = value }
        @set:JvmName("setIsDayEnable") var isDayEnable: Boolean get() = dayEnable; set(value) { dayEnable = value }
        fun setMonthEnable(enable: Boolean) { monthEnable = enable }
        fun setDayEnable(enable: Boolean) { dayEnable = enable }
        fun setHourEnable(enable: Boolean) { hourEnable = enable }
        fun setMinEnable(enable: Boolean) { minEnable = enable }
        fun setSecondEnable(enable: Boolean) { secondEnable = enable }
        fun setEndDate(date: DateBean) { endDate = date }
        fun setSelectDate(date: Calendar) { selectDate = date }
    }

    /**
     * A plain mutable holder with a 1-based month and all fields 0 by default; it is Serializable,
     * so it can go through Java serialization.
     */
    class DateBean(
        var year: Int = 0,
        var month: Int = 0,
        var day: Int = 0,
        var hour: Int = 0,
        var min: Int = 0,
        var second: Int = 0
    ) : Serializable
}
