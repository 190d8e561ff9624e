/*
 * Builds a vertical month-by-month calendar. A date range is expanded into one flat list of month
 * titles, leading blanks and day cells, and a seven-column grid RecyclerView shows it, with each
 * title spanning a full row. Every constructor inflates the layout, sets the 2010-01-01 to
 * 2030-12-31 range, builds the list, wires the grid and adapter, scrolls to today and installs the
 * default header, in that order. Selection, mode, colour and listener calls are forwarded to the
 * current adapter only when it is a BaseCETCalendarAdapter; otherwise they do nothing. A range set
 * with setDateRange shows only after reLoadView rebuilds the list.
 */
package com.evrilia.cetuiplugin.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.cetuiplugin.CalendarBean
import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.adapter.BaseCETCalendarAdapter
import com.evrilia.cetuiplugin.adapter.CETCalendarAdapter
import com.evrilia.cetuiplugin.utils.UIPluginOptions
import java.util.Calendar
import java.util.Locale

/**
 * 通用的竖向日历
 */
class CETCalendarView : FrameLayout {

    /**
     * The order matters in all three constructors. The range beans must exist before initDataInfo
     * reads them, the list and today marker must be filled before initView scrolls, and
     * setTitleView needs the frame_layout from the inflated layout.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.layout_vertical_calendar, this, true)
        initCalendarBean()
        initDataInfo()
        initView()
        setTitleView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_vertical_calendar, this, true)
        initCalendarBean()
        initDataInfo()
        initView()
        setTitleView()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.layout_vertical_calendar, this, true)
        initCalendarBean()
        initDataInfo()
        initView()
        setTitleView()
    }

    /**
     * The start and end beans are changed in place by setDateRange, and dateRange hands out these
     * same objects, so later changes show through an earlier result.
     */
    private lateinit var startCalendarBean: CalendarBean
    private lateinit var endCalendarBean: CalendarBean
    /**
     * This is set only while it is null and is never cleared. After reLoadView it keeps the bean
     * found when today first fell inside a built list.
     */
    private var todayCalendarBean: CalendarBean? = null
    private lateinit var recyclerView: RecyclerView

    /**
     * 初始化年份信息
     */
    private fun initCalendarBean() {
        // Months are 1-based here; initDataInfo subtracts one before giving them to Calendar.
        startCalendarBean = CalendarBean(yearValue = 2010, monthValue = 1, dayValue = 1)
        endCalendarBean = CalendarBean(yearValue = 2030, monthValue = 12, dayValue = 31)
    }

    /**
     * 数据列表
     */
    private val dataList = mutableListOf<CalendarBean>()
    /**
     * The list is built in a local list and swapped in at the end. For each month it adds one type
     * 0 title, then type 2 blanks up to the weekday of the 1st, then one type 1 bean per day.
     */
    private fun initDataInfo() {
        val data = mutableListOf<CalendarBean>()
        val calendar: Calendar = Calendar.getInstance(Locale.CHINA)
        // The walk always starts on day 1 of the start month, whatever startDay is. Days before
        // startDay are still listed, but they get flagged outOfRange.
        calendar.clear() //清空日历数据
        calendar[Calendar.YEAR] = startCalendarBean.yearValue //开始年份
        calendar[Calendar.MONTH] = startCalendarBean.monthValue - 1 //开始月份 注Calendar的月份从0开始
        calendar[Calendar.DAY_OF_MONTH] = 1 //设置当前日历日期
        for (year in startCalendarBean.yearValue..endCalendarBean.yearValue) { //遍历所有年份

            val startMonth = if (year == startCalendarBean.yearValue) {
                startCalendarBean.monthValue
            } else {
                1
            }
            val endMonth = if (year == endCalendarBean.yearValue) {
                endCalendarBean.monthValue
            } else {
                12
            }

            for (month in startMonth..endMonth) { //遍历所有月份

                // This reads the month the calendar currently sits in. It stays in step with the
                // year and month loops because the calendar moves one day for each day added; for
                // example, February 2012 gives 29.
                val maxDayOfMonth: Int = calendar.getActualMaximum(Calendar.DATE) //获取当前日历天数(包括第一天)
                for (day in 1..maxDayOfMonth) {
                    if (day == 1) {

                        //添加月份标题信息b年月（类型 0 为月份标题）
                        val monthBean = CalendarBean(0)
                        monthBean.yearValue = year
                        monthBean.monthValue = month
                        data.add(monthBean)

                        //每月的第一天前用空数据填满一星期 1-7（类型 2 为空白）
                        val dayOfWeek: Int = calendar[Calendar.DAY_OF_WEEK] //日历中的天在星期中的位置 1-7
                        for (i in 1 until dayOfWeek) {
                            val calendarBean = CalendarBean(2)
                            data.add(calendarBean)
                        }
                    }
                    val calendarBean = CalendarBean()
                    calendarBean.yearValue = year
                    calendarBean.monthValue = month
                    calendarBean.dayValue = calendar.get(Calendar.DAY_OF_MONTH)
                    calendarBean.type = 1 //类型 1 为日期
                    // Cells before the start date or after the end date are kept in the list for
                    // layout, only marked. With an end of the 15th, days 16 to 31 of that month
                    // are flagged.
                    if (calendarBean.isBefore(startCalendarBean)) {
                        calendarBean.outOfRange = true
                    } else {
                        if (endCalendarBean.isBefore(calendarBean)) {
                            calendarBean.outOfRange = true
                        }
                    }
                    data.add(calendarBean)
                    calendar.add(Calendar.DAY_OF_MONTH, 1) //下一天
                    // The today bean is recorded after it is added, and only the first match is
                    // kept.
                    if (calendarBean.isToday() && todayCalendarBean == null) {
                        todayCalendarBean = calendarBean
                    }
                }
            }
        }
        // The list is refilled in place, so a list obtained from getDataInfo, or passed to the
        // adapter earlier, is the same object that now holds the new data.
        dataList.clear()
        dataList.addAll(data)
    }

    private fun initView() {
        recyclerView = findViewById(R.id.recycle)
        val gridLayoutManager = GridLayoutManager(context, 7)
        // Spans are looked up in dataList by adapter position, so titles fill all 7 columns while
        // blanks and days take 1. This relies on the adapter's positions matching dataList.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            //设置月份占一行
            override fun getSpanSize(position: Int): Int {
                return when (dataList[position].type) {
                    0 -> {
                        7
                    }
                    else -> {
                        1
                    }
                }
            }
        }
        recyclerView.layoutManager = gridLayoutManager
        val adapter = CETCalendarAdapter(dataList, context)
        recyclerView.adapter = adapter
        //初次加载的时定位到今天  如果今天数据不存在 定位到中间
        val today = todayCalendarBean
        // Scrolls to today if it is inside the list, otherwise to the middle item; with the
        // default range that is roughly the 2020 area.
        if (today != null && today.isInRange(dataList.first(), dataList.last())) {
            recyclerView.scrollToPosition(dataList.indexOf(today))
        } else {
            recyclerView.scrollToPosition(dataList.size / 2)
        }
    }

    /**
     * 创建或者传入 title
     * @param layoutResId 布局文件Id
     * @param view 直接 一个View
     */
    fun setTitleView(@LayoutRes layoutResId: Int? = null, view: View? = null) {
        // The layout id wins over a passed view. With neither, the built-in header is inflated,
        // which is how the constructor installs the default.
        val frameLayout = findViewById<FrameLayout>(R.id.frame_layout)
        val titleView =
            when {
                layoutResId != null -> {
                    LayoutInflater.from(context).inflate(
                        layoutResId, frameLayout, false
                    )
                }
                view != null -> {
                    view
                }
                else -> {//没有传入默认View
                    LayoutInflater.from(context)
                        .inflate(R.layout.layout_custom_header_view, frameLayout, false)
                }
            }
        // Each call replaces the header frame's child, first the default header that the
        // constructor added.
        titleView?.let {
            frameLayout.removeAllViews()
            frameLayout.addView(it)

            //动态计算父类高度
            it.post {
                val layoutParams = frameLayout.layoutParams
                layoutParams.height = it.height
                frameLayout.layoutParams = layoutParams
            }
        }
    }

    /**
     * 获取所有数据信息
     */
    fun getDataInfo(): List<CalendarBean> {
        // This returns the live list, which reLoadView later clears and refills.
        return dataList
    }

    /**
     * 设置默认日期
     */
    fun setSelectDateBean(bean: CalendarBean) {
        // This sets the adapter's selected bean and marks it selected. Only a
        // BaseCETCalendarAdapter is affected.
        val adapter = recyclerView.adapter
        if (adapter is BaseCETCalendarAdapter) {
            adapter.selectBean = bean
            adapter.selectBean?.select = true
        }
    }

    /**
     * 设置日期的可选范围
     * @param startYear 开始的年份
     * @param startMonth 开始的月份
     * @param startDay 开始的日份
     * @param endYear 结束的年份
     * @param endMonth 结束的月份
     * @param endDay 结束的日份
     */
    fun setDateRange(
        startYear: Int,
        startMonth: Int,
        startDay: Int,
        endYear: Int,
        endMonth: Int,
        endDay: Int,
    ) {
        //正常数据更新
        if (startYear > endYear || startYear == endYear && startMonth > endMonth || startYear == endYear && startMonth == endMonth && startDay > endDay){
            return
        }
        // This is reached only when the start is not after the end, compared by year, then month,
        // then day. The list is not rebuilt here; call reLoadView afterwards.
        startCalendarBean.yearValue = startYear
        startCalendarBean.monthValue = startMonth
        startCalendarBean.dayValue = startDay

        endCalendarBean.yearValue = endYear
        endCalendarBean.monthValue = endMonth
        endCalendarBean.dayValue = endDay
    }

    /**
     * 根据范围 更新布局
     */
    fun reLoadView() {
        // The list is rebuilt first so that the positions used for the scroll below match the new
        // data.
        initDataInfo()
        //布局变化 二次定位
        recyclerView.adapter?.notifyDataSetChanged()
        val adapter = recyclerView.adapter
        if (adapter is BaseCETCalendarAdapter) {
            //是否有点击其他位置 定位到那
            val clickDate = adapter.startClickDate
            // In multiple mode, the scroll goes to the first clicked date of a range when one
            // exists.
            if (adapter.mode == MULTIPLE_MODE && clickDate != null) {
                val index = dataList.indexOf(clickDate)
                recyclerView.scrollToPosition(index)
            } else {
                // In single mode the order is: the selected date if it is in range, then today,
                // then the middle of the list. Other modes are not scrolled.
                if (adapter.mode == SINGLE_MODE) {
                    //判断 选择定位
                    val selectDate = adapter.selectBean
                    if (selectDate != null && selectDate.isInRange(
                            dataList.first(),
                            dataList.last()
                        )
                    ) {
                        val index = dataList.indexOf(selectDate)
                        recyclerView.scrollToPosition(index)
                    } else {
                        //有没有今天
                        val today = todayCalendarBean
                        if (today != null && today.isInRange(dataList.first(), dataList.last())) {
                            recyclerView.scrollToPosition(dataList.indexOf(today))
                        } else {
                            recyclerView.scrollToPosition(dataList.size / 2)
                        }
                    }
                }
            }
        }
    }

    /**
     * 用户传入其他组件
     */
    fun setCustomerAdapter(adapter: BaseCETCalendarAdapter) {
        // Later mode, listener, selection and colour calls go to this adapter. Settings made on
        // the previous adapter stay with that object and are not copied across.
        recyclerView.adapter = adapter
    }

    /**
     * 是否多选
     */
    var mode: Int
    set(mode){
        // When the adapter is not a BaseCETCalendarAdapter, the value is dropped, and the getter
        // then reports MULTIPLE_MODE.
        val adapter = recyclerView.adapter
        if (adapter is BaseCETCalendarAdapter) {
            adapter.mode = mode
        }
    }
    get() {
        val adapter = recyclerView.adapter
        if (adapter is BaseCETCalendarAdapter) {
            return adapter.mode
        }
        return MULTIPLE_MODE
    }

    /**
     * 范围选择的点击事件
     * @param data 点击的数据
     * @param isBeforeRule 是否符合逻辑
     */
    fun setRangeSelectClickListener(block : (data: CalendarBean, isBeforeRule: Boolean) -> Unit){
        val adapter = recyclerView.adapter
        if (adapter is BaseCETCalendarAdapter) {
            // The caller's block is wrapped, so it receives the clicked bean and the flag exactly
            // as the adapter passes them.
            adapter.setRangeSelectClickListener { data, isBeforeRule ->
                block(data, isBeforeRule)
            }
        }
    }

    /**
     * 获取范围内选择数据
     */
    val rangeSelect: SelectRangeBean get() {
        // A new holder is built on each read from the adapter's first and last clicked dates. It
        // is empty when the adapter has no such state.
        val adapter = recyclerView.adapter
        return if (adapter is BaseCETCalendarAdapter) {
            SelectRangeBean(adapter.startClickDate, adapter.endClickDate)
        } else {
            SelectRangeBean()
        }
    }

    /**
     * 获取可显示的日历日期范围
     */
    val dateRange: SelectRangeBean get() {
        // This holds the live range beans, not copies.
        return SelectRangeBean(startCalendarBean, endCalendarBean)
    }

    /**
     *  获取单选的日期
     */
    val singleSelect: CalendarBean? get() {
        // This gives null when no adapter of the base type is set, as well as when nothing is
        // selected.
        val adapter = recyclerView.adapter
        return if (adapter is BaseCETCalendarAdapter) {
            adapter.selectBean
        } else {
            null
        }
    }

    /**
     * 单选的点击事件
     * @param calendarBean 选中日期
     */
    fun setSingleSelectClickListener(block:(calendarBean: CalendarBean)->Unit){
        val adapter = recyclerView.adapter
        if (adapter is BaseCETCalendarAdapter) {
            adapter.setSingleSelectClickListener(block)
        }
    }

    /**
     * 修改日历样式
     */
    fun setColorOptions(bean: CalendarColorOptions){
        // The options are passed straight to the adapter; this view keeps no copy.
        val adapter = recyclerView.adapter
        if (adapter is BaseCETCalendarAdapter) {
            adapter.setViewOptions(bean)
        }
    }



    /**
     * All fields are color resource ids. The two selection colours take their defaults from
     * UIPluginOptions when the object is created.
     */
    class CalendarColorOptions {
        @ColorRes
        var backgroundColor: Int = R.color.white  //设置背景颜色

        @ColorRes
        var backgroundChooseColor: Int = UIPluginOptions.themeColor     //选中颜色

        @ColorRes
        var backgroundChooseRangeColor: Int = UIPluginOptions.themeColorTwo     //选中范围颜色


        @ColorRes
        var textColor: Int = R.color.black       //设置字体颜色

        @ColorRes
        var textChooseColor: Int = R.color.white       //选中的字体颜色

        @ColorRes
        var todayTextColor: Int = R.color.red   //今天的字体颜色
    }




    companion object {
        /**
         * These values are compared with the adapter's mode in reLoadView to choose the scroll
         * target.
         */
        const val SINGLE_MODE = 0
        const val MULTIPLE_MODE = 1
    }

    /**
     * 返回范围选择的数据
     */
    class SelectRangeBean(
        var startBean: CalendarBean? = null,
        var endBean: CalendarBean? = null
    ) {
        /**
         * Either endpoint date counts as inside, as does any date strictly between them. With a
         * null startBean the between test fails, so only the endpoint checks can return true.
         */
        fun isInRange(calendarBean: CalendarBean): Boolean {
            if (calendarBean.dateIsSame(startBean) || calendarBean.dateIsSame(endBean)) {
                return true
            } else {
                if (startBean?.isBefore(calendarBean) == true && calendarBean.isBefore(endBean)) {
                    return true
                } else {
                    return false
                }
            }
        }
    }

    /**
     * 设置默认选择的日期范围
     * @param startYear 开始年份
     * @param startMonth 开始月份
     * @param startDay 开始几号
     * @param endYear 结束年份
     * @param endMonth 结束月份
     * @param endDay 结束几号
     */
    fun setSelectDate(startYear: Int, startMonth: Int, startDay: Int, endYear: Int, endMonth: Int, endDay: Int){
        // A reversed range is ignored silently, by the same year-month-day order as setDateRange.
        // The new beans are type 1 (day cells).
        if ((startYear > endYear || startYear == endYear && startMonth > endMonth || startYear == endYear && startMonth == endMonth && startDay > endDay)){
            return
        }
        val adapter = recyclerView.adapter
        if (adapter is BaseCETCalendarAdapter) {
            adapter.setSelectDateBean(CalendarBean(1,startYear, startMonth, startDay),CalendarBean(1,endYear, endMonth, endDay))
        }
    }

    /**
     * 设置默认选择的日期范围
     * @param startBean 开始时间
     * @param endBean 结束时间
     */
    fun setSelectDate(startBean: CalendarBean, endBean: CalendarBean){
        // Only an end strictly before the start is rejected, so equal dates pass as a one-day
        // range.
        if (endBean.isBefore(startBean)){
            return
        }
        val adapter = recyclerView.adapter
        if (adapter is BaseCETCalendarAdapter) {
            adapter.setSelectDateBean(startBean,endBean)
        }
    }

    /**
     * 设置范围选择只是选中一天的日历
     * @param year 年份
     * @param month 月份
     * @param day 天
     */
    fun setRangeDateOneDay(year:Int, month: Int, day:Int){
        val adapter = recyclerView.adapter
        if (adapter is BaseCETCalendarAdapter) {
            // Start and end are two separate beans that carry the same date.
            adapter.setSelectDateBean(CalendarBean(1,year, month, day),CalendarBean(1,year, month, day))
        }
    }

    /**
     * 设置范围选择只是选中一天的日历
     */
    fun setRangeDateOneDay(dateBean: CalendarBean){
        val adapter = recyclerView.adapter
        if (adapter is BaseCETCalendarAdapter) {
            // The same object is passed as both start and end.
            adapter.setSelectDateBean(dateBean,dateBean)
        }
    }

    /**
     * 获取今天日期
     */
    private fun getTodayCalendarBean():CalendarBean{
        // Calendar months are 0-based, so one is added to match the 1-based monthValue used
        // everywhere else.
        val calendar: Calendar = Calendar.getInstance(Locale.CHINA)
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        return CalendarBean(yearValue = year, monthValue = month, dayValue = day)
    }
}
