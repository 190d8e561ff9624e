/*
 * Shows a bottom sheet for picking a start and an end time on two date wheels, which sit as pages
 * of a ViewPager under a TabLayout. The constructor order matters: initWheelView creates the
 * wheels, initView then passes them to the pager adapter, and initClick wires the buttons. Each
 * tab first shows the adapter title and, once the tabs are built, the formatted date of its wheel,
 * which the wheel listeners keep current. Confirm passes both Calendars to the callback only when
 * start is strictly earlier than end. Cancel dismisses the sheet, but confirm does not.
 */
package com.evrilia.cetuiplugin.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.adapter.CETWheelAdapter
import com.evrilia.cetuiplugin.utils.UIPluginOptions
import com.evrilia.cetuiplugin.view.CETDateWheelView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import java.util.Calendar

class CETDateWheelTwoDialog : BottomSheetDialog {
    private lateinit var dateViewStart: CETDateWheelView
    private lateinit var dateViewEnd: CETDateWheelView

    val startView: CETDateWheelView get() = dateViewStart
    val endView: CETDateWheelView get() = dateViewEnd

    private fun initWheelView() {
        val tabLayout = findViewById<TabLayout?>(R.id.tab_layout)

        dateViewStart = CETDateWheelView(context)
        dateViewEnd = CETDateWheelView(context)

        // The wheels are created here before initView attaches the pager, so the tabs do not exist
        // yet. Posting defers the lookup until after setupWithViewPager has added them. If either
        // tab is missing, the labels stay as the adapter titles.
        tabLayout?.post {
            val tabStart = tabLayout.getTabAt(0)
            val tabEnd = tabLayout.getTabAt(1)
            if (null != tabStart && tabEnd != null) {
                // 滚轮变化时刷新对应标签的文本
                dateViewStart.setOnWheelChangeListener { tabHandleText(tabStart, it) }
                dateViewEnd.setOnWheelChangeListener { tabHandleText(tabEnd, it) }

                tabHandleText(tabStart, dateViewStart.dateBeanOrigin)
                tabHandleText(tabEnd, dateViewEnd.dateBeanOrigin)
            }
        }
        tabLayout?.setSelectedTabIndicator(R.drawable.self_tab_drawable)

        tabLayout?.setSelectedTabIndicatorColor(context.getColor(UIPluginOptions.themeColor))

        // 设置标签文本颜色
        tabLayout?.setTabTextColors(
            context.getColor(R.color.ui_text_color),
            context.getColor(UIPluginOptions.themeColor)
        )
    }

    /**
     * Writes the text straight into every TextView inside the tab's view, replacing the visible
     * label.
     */
    fun tabHandleText(tab: TabLayout.Tab, bean: CETDateWheelView.DateBean) {
        val tabView = tab.view
        for (childView in tabView.children) {
            if (childView is TextView) {
                childView.text = handleText(bean)
            }
        }
    }

    constructor(context: Context) : super(context) {
        setContentView(R.layout.dialog_start_end_layout)
        initWheelView()
        initView()
        initClick()
    }

    private fun initView() {
        val root = findViewById<ViewGroup>(R.id.root)
        root?.post {
            val height = root.height
            behavior.peekHeight = height
            behavior.isHideable = false
        }
        val tabLayout = findViewById<TabLayout?>(R.id.tab_layout)
        val viewPager = findViewById<ViewPager?>(R.id.view_pager)
        if (viewPager != null) {
            viewPager.adapter =
                CETWheelAdapter(
                    arrayListOf(
                        "开始时间",
                        "结束时间"
                    ),
                    arrayListOf(
                        dateViewStart,
                        dateViewEnd
                    )
                )
        }
        // The tabs take their titles and their count from the adapter's two pages, so index 0 is
        // the start tab and index 1 is the end tab.
        tabLayout?.setupWithViewPager(viewPager)

        findViewById<TextView?>(R.id.confirm)?.setTextColor(
            context.getColor(UIPluginOptions.themeColor)
        )
    }

    /**
     * Both tabs are formatted with the start wheel's options, and only the enabled fields appear,
     * without zero padding. For example, with only hour and minute enabled, hour 9 and minute 5
     * give "9时5分".
     */
    private fun handleText(dateBean: CETDateWheelView.DateBean): String {
        val builder = StringBuilder()
        val options = dateViewStart.options
        // 根据配置处理文本
        if (options.yearEnable) {
            builder.append(dateBean.year)
                .append("年")
        }
        if (options.monthEnable) {
            builder.append(dateBean.month)
                .append("月")
        }
        if (options.dayEnable) {
            builder.append(dateBean.day)
                .append("日")
        }
        if (options.hourEnable) {
            builder.append(dateBean.hour)
                .append("时")
        }
        if (options.minEnable) {
            builder.append(dateBean.min)
                .append("分")
        }

        if (options.secondEnable) {
            builder.append(dateBean.second)
                .append("秒")
        }
        return builder.toString()
    }

    private fun initClick() {
        findViewById<View>(R.id.cancel)?.setOnClickListener {
            dismiss()
        }

        findViewById<View?>(R.id.confirm)?.setOnClickListener {
            val startBean = dateViewStart.dateBean
            val endBean = dateViewEnd.dateBean
            // Equal times are rejected as well, so the end must be strictly after the start.
            // Otherwise a toast is shown and the sheet stays open.
            if (startBean.after(endBean)||startBean==endBean) {
                Toast.makeText(context, R.string.over_time_ui, Toast.LENGTH_SHORT).show()
            } else {
                block?.invoke(dateViewStart.dateBean, dateViewEnd.dateBean)
            }
        }
    }

    fun setOnClick(block: (Calendar, Calendar) -> Unit) {
        this.block = block
    }

    /**
     * Stays null until setOnClick is called. If it is still null, a valid confirm does nothing.
     */
    private var block: ((Calendar, Calendar) -> Unit)? = null
}
