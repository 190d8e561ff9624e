/*
 * Shows a filterable, paged list loaded through WrongManagerViewModel, with a search box, a
 * drop-down filter bar and a date wheel dialog. Each filter change, search edit, pull-to-refresh,
 * icon tap or return from the upload screen ends in queryInfo, which turns the chosen cycle, date
 * and status into a start/end time range for the view model. registerObserver feeds the results
 * into the adapter and stops the refresh and load-more spinners. In onCreate, the drop-down list
 * and the wheel dialog must both be set up before the first queryInfo call, because it reads from
 * both.
 */
package com.evrilia.wrong.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrilia.cetuiplugin.dialog.CETDateWheelDialog
import com.evrilia.cetuiplugin.view.CETDateWheelView
import com.evrilia.cetuiplugin.view.FilterBean
import com.evrilia.cetuiplugin.view.FilterListBean
import com.evrilia.component.activity.BaseWisActivity
import com.evrilia.component.manager.ProjectManager
import com.evrilia.wrong.adapter.WrongManagerAdapter
import com.evrilia.wrong.bean.WrongObject.MONTH_TIME
import com.evrilia.wrong.bean.WrongObject.YEAR_TIME
import com.evrilia.wrong.databinding.ActivityWrongManagerLayoutBinding
import com.evrilia.wrong.vm.WrongManagerViewModel
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class WrongManagerActivity : BaseWisActivity<WrongManagerViewModel, ActivityWrongManagerLayoutBinding>() {

    /**
     * Ids of the three filter columns, also used as indexes into the list built by
     * getManagerFilterList, plus the result code that makes this screen reload.
     */
    companion object {
        //周期
        const val CYCLE_M = 0

        //日期
        const val DATE_M = 1

        //类型
        const val TYPE_M = 2

        /**
         * Compared against the resultCode in onActivityResult, so the opened screen must set this
         * exact value to trigger a reload.
         */
        const val SHOULD_REFRESH = 666
    }

    private lateinit var adapter: WrongManagerAdapter
    private lateinit var wheelDialog: CETDateWheelDialog
    //14：按月，17：按年
    private var chooseType: Int = MONTH_TIME

    /**
     * The date column of the filter bar; its title is rewritten whenever a date is submitted or
     * the cycle changes.
     */
    private lateinit var dateBean: FilterBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initSimpleStatusBar()

        initRecycle()

        initDownView()

        initClick()

        initDialog()

        initFresh()

        initEdit()

        queryInfo(true)

        initAreaText()

    }

    private fun initAreaText() {
        val projectInfo = ProjectManager.getProjectInfo()
        binding.areaText.text = projectInfo.name
    }

    private fun initEdit() {
        // Debounce: each edit bumps the counter and captures its value, and after 1000 ms only the
        // callback whose captured value still matches reloads, so typing "abc" quickly gives one
        // query instead of three.
        var currentEditStrFlag = 0
        binding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                currentEditStrFlag++
                val tempStrFlag = currentEditStrFlag
                Handler(Looper.getMainLooper()).postDelayed({
                    if (tempStrFlag == currentEditStrFlag) {
                        queryInfo(true)
                    }
                }, 1000)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    private fun initFresh() {
        binding.freshLayout.setOnRefreshListener {
            queryInfo(true)
        }
        // Load-more passes false, asking the view model for the next page instead of replacing the
        // list.
        binding.freshLayout.setOnLoadMoreListener {
            queryInfo(false)
        }
    }

    /**
     * The status stays "" and dateType stays 0 when no choice exists for their column; columns
     * with an empty choice list are skipped.
     */
    fun queryInfo(isFresh: Boolean) {
        var dateType = 0
        var status = ""
        for (filterBean in binding.dropDownView.getChooseBean()) {
            if (filterBean.filterList.isEmpty()) {
                continue
            }
            when (filterBean.id) {
                CYCLE_M.toString() -> {
                    dateType = filterBean.filterList[0].id.toIntOrNull() ?: 0
                }
                TYPE_M.toString() -> {
                    status = filterBean.filterList[0].id
                }
            }
        }
        // This local Calendar hides the dateBean field. It is taken from the wheel's current
        // selection, not from the filter title.
        val dateBean = wheelDialog.dateView.getDateBean()
        // In year mode the month is reset to January, so the range starts at the beginning of the
        // chosen year.
        if (dateType == YEAR_TIME) {
            dateBean.set(Calendar.MONTH, Calendar.JANUARY)
        }
        val startStamp = dateBean.timeInMillis

        // The end is the start plus one period, e.g. a month start of 2024-03 gives an end of
        // 2024-04. Any dateType other than MONTH_TIME, including the default 0, takes the one-year
        // branch.
        if (dateType == MONTH_TIME) {
            dateBean.add(Calendar.MONTH, 1)
        } else {
            dateBean.add(Calendar.YEAR, 1)
        }
        val endStamp = dateBean.timeInMillis
        viewModel.queryListInfo(startStamp, endStamp, status, isFresh, binding.searchEdit.text.toString())
    }


    private fun initDialog() {
        wheelDialog = CETDateWheelDialog(this)
        // Only a submit updates the date title and reloads; cancel just closes the dialog.
        wheelDialog.setOnClickListener { isSubmit, dateBean ->
            if (isSubmit) {
                this.dateBean.setTitleName(getDateInfo(dateBean))
                binding.dropDownView.freshTitle()
                queryInfo(true)
            }
            wheelDialog.dismiss()
        }
        wheelDialog.getDateView().getOptions().apply {
            setDayEnable(false)
            setMonthEnable(true)

        }
        // Calendar months are zero-based, hence the +1. The wheel's latest selectable date is set
        // to today, so no future period can be chosen.
        Calendar.getInstance(Locale.CHINA).apply {
            val year = get(Calendar.YEAR)
            val month = get(Calendar.MONTH) + 1
            val day = get(Calendar.DAY_OF_MONTH)
            wheelDialog.getDateView().getOptions().setEndDate(CETDateWheelView.DateBean(year, month, day))
        }
        wheelDialog.getDateView().reloadView()
    }

    private fun initRecycle() {
        adapter = WrongManagerAdapter(this, arrayListOf())
        binding.recycleView.layoutManager = LinearLayoutManager(this.applicationContext)
        binding.recycleView.adapter = adapter
    }

    private fun initDownView() {
        val list = getManagerFilterList()
        // Relies on the list order matching the constants: index DATE_M must be the date column.
        dateBean = list[DATE_M]
        binding.dropDownView.setList(list)
        // The custom click opens the wheel dialog instead of a drop-down list.
        binding.dropDownView.setCustomClickListener {
            wheelDialog.show()
        }
        binding.dropDownView.setOnClickListener { filterBean, list ->
            if (list.isNullOrEmpty()) {

            } else {
                filterBean?.setTitleName(list[0].name)
                // "14" and "17" are the cycle choice ids built in getManagerFilterList. Switching
                // cycle shows or hides the month wheel and resets the date title to the current
                // period in the new format.
                when (list[0].id) {
                    "14" -> {
                        if (chooseType != MONTH_TIME) {
                            chooseType = MONTH_TIME
                            wheelDialog.getDateView().getOptions().apply {
                                setDayEnable(false)
                                setMonthEnable(true)

                            }
                            wheelDialog.getDateView().reloadView()
                            dateBean.setTitleName(getDateInfo(Calendar.getInstance(Locale.CHINA)))
                        }
                    }
                    "17" -> {
                        if (chooseType != YEAR_TIME) {
                            chooseType = YEAR_TIME
                            wheelDialog.getDateView().getOptions().apply {
                                setDayEnable(false)
                                setMonthEnable(false)

                            }
                            wheelDialog.getDateView().reloadView()
                            dateBean.setTitleName(getDateInfo(Calendar.getInstance(Locale.CHINA)))
                        }
                    }
                }
                // Runs for every non-empty choice, including status changes and repeated cycle
                // picks, so any selection redraws titles and reloads from page one.
                binding.dropDownView.freshTitle()
                queryInfo(true)
            }

        }
    }

    private fun initClick() {
        binding.upload.setOnClickListener {
            // Request code 888 is not checked on return; only the result code decides whether to
            // reload.
            startActivityForResult(Intent(this, WrongUploadActivity::class.java), 888)
        }

        binding.backImg.setOnClickListener {
            finish()
        }

        binding.freshIcon.setOnClickListener {
            queryInfo(true)
        }

        binding.areaLayout.setOnClickListener {

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == SHOULD_REFRESH) {
            queryInfo(true)
        }
    }

    private fun getManagerFilterList(): ArrayList<FilterBean> {
        // The order here must match CYCLE_M, DATE_M and TYPE_M. The date column has no options
        // because the wheel dialog handles it, and the status ids "0" to "3" are passed as-is as
        // the status query value.
        return arrayListOf(FilterBean(
            CYCLE_M.toString(),
            0,
            1,
            "月",
            arrayListOf(
                FilterListBean("月", "14", defaultChecked = true),
                FilterListBean("年", "17")
            ),
            3
        ),
            FilterBean(
                DATE_M.toString(),
                2,
                0,
                getDateInfo(Calendar.getInstance(Locale.CHINA)),
                arrayListOf(),
                0
            ),
            FilterBean(
                TYPE_M.toString(),
                0,
                1,
                "全部",
                arrayListOf(
                    FilterListBean("全部", 0.toString(), defaultChecked = true),
                    FilterListBean("未处理", 1.toString()),
                    FilterListBean("处理中", 2.toString()),
                    FilterListBean("已处理", 3.toString())
                ),
                3
            ))
    }

    /**
     * The output depends on chooseType, not on the Calendar alone. In March 2024 it gives "2024-3"
     * in month mode (no zero padding) and "2024" in year mode, and "" for any other chooseType.
     */
    private fun getDateInfo(calendar: Calendar): String {
        val sb = StringBuilder()
        when (chooseType) {
            MONTH_TIME -> {
                sb.append(calendar.get(Calendar.YEAR))
                sb.append("-")
                sb.append(calendar.get(Calendar.MONTH) + 1)
            }
            YEAR_TIME -> {
                sb.append(calendar.get(Calendar.YEAR))
            }
        }
        return sb.toString()
    }

    override fun registerObserver() {
        super.registerObserver()
        viewModel.wrongListInfo.observe(this) {
            adapter.updateList(it)

            // An empty result turns load-more off and shows the empty view. A non-empty one turns
            // load-more back on.
            if (it.isEmpty()) {
                binding.freshLayout.setEnableLoadMore(false)
                binding.empty.visibility = View.VISIBLE
            } else {
                binding.freshLayout.setEnableLoadMore(true)
                binding.empty.visibility = View.GONE
            }
        }

        // When the view model reports its loading dialog as hidden, both spinners are finished,
        // whichever one started the request.
        viewModel.getDialogData().observe(this){isShow ->
            if (!isShow){
                binding.freshLayout.finishLoadMore()
                binding.freshLayout.finishRefresh()
            }
        }
    }

    override fun onBackPressed() {
        // The drop-down gets the back press first; the activity only closes when the drop-down
        // reports it did not handle it.
        if (!binding.dropDownView.onBackPress()) {
            super.onBackPressed()
        }
    }
}
