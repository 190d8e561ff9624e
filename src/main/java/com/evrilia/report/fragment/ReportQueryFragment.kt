/*
 * Shows a tree of ReportBean items as a searchable list and opens a report screen for the tapped
 * item. reloadFragmentInfo numbers each node's depth and stores the tree as beanList, plus a
 * cloneInfo result as sourceList. When the fragment is resumed, it rebuilds the adapter and the
 * search watcher through initComInfo. Typing filters a new getSourceList result with
 * getSearchBean, flattens the matches with handleChildList and hands them to the adapter, while a
 * blank query restores beanList. handleEmpty keeps the empty view in step with the adapter's list.
 */
package com.evrilia.report.fragment

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.bfm.fragment.BaseBindingFragment
import com.evrilia.cetuiplugin.utils.UIPluginOptions
import com.evrilia.report.activity.ReportBaseActivity
import com.evrilia.report.activity.ReportMActivity
import com.evrilia.report.activity.ReportPecActivity
import com.evrilia.report.adapter.ReportListComAdapter
import com.evrilia.report.bean.ReportBean
import com.evrilia.report.databinding.ReportQueryFragmentLayoutBinding
import com.evrilia.report.utils.CloneUtils
import com.evrilia.report.utils.ReportApplication
import com.evrilia.report.utils.ReportConfig
import com.evrilia.report.vm.ReportQueryViewModel

class ReportQueryFragment :
    BaseBindingFragment<ReportQueryViewModel, ReportQueryFragmentLayoutBinding>() {
    /**
     * Set by setFreshListener and called on every pull-to-refresh; while it is null, pulling
     * triggers nothing here.
     */
    private var block: (() -> Unit)? = null
    private var beanList = ArrayList<ReportBean>()
    /**
     * Searches never read beanList; getSourceList feeds them a new cloneInfo result of this list
     * on every call.
     */
    private var sourceList = ArrayList<ReportBean>()
    private var textWatcher: TextWatcher? = null
    private fun getSourceList(): ArrayList<ReportBean> {
        return CloneUtils.cloneInfo(sourceList) as ArrayList<ReportBean>
    }

    /**
     * initComInfo does nothing here unless reloadFragmentInfo has already stored a non-empty tree.
     */
    override fun initDataBinding(binding: ReportQueryFragmentLayoutBinding) {
        ReportApplication.init(activity!!.application)
        initComInfo()
        initFresh()
        ReportConfig.themeColor = context?.getColor(UIPluginOptions.themeColor)
    }

    fun setFreshListener(block: () -> Unit) {
        this.block = block
    }

    private fun initFresh() {
        binding.refresh.setOnRefreshListener {
            block?.invoke()
        }
    }

    private fun initComInfo() {
        if (beanList.isNotEmpty()) {
            handleList(getSourceList(), 0)
            val reportAdapter = ReportListComAdapter(context!!, beanList)
            binding.recycle.adapter = reportAdapter
            binding.recycle.layoutManager = LinearLayoutManager(context)
            handleEmpty()
            // Engine type 0 opens the PEC screen and 1 opens the M screen, both with the bean as
            // an extra; any other type opens nothing, yet the title is still stored.
            reportAdapter.setClickListener {
                when (it.reportEngineType) {
                    // PEC report engine
                    0 -> {
                        startActivity(Intent(activity, ReportPecActivity::class.java).apply {
                            putExtra(ReportBaseActivity.REPORT_BEAN, it)
                        })
                    }
                    // M report engine
                    1 -> {
                        startActivity(Intent(activity, ReportMActivity::class.java).apply {
                            putExtra(ReportBaseActivity.REPORT_BEAN, it)
                        })
                    }
                }
                ReportConfig.title = it.text
            }
            initEditText()
        }
    }

    /**
     * Depths are stamped on the incoming tree before it is stored and cloned. While the fragment
     * is not resumed, the lists are only kept: nothing is redrawn and the refresh is not finished.
     */
    fun reloadFragmentInfo(beanList: ArrayList<ReportBean>) {
        handleList(beanList, 0)
        this.beanList = beanList
        this.sourceList = CloneUtils.cloneInfo(beanList) as ArrayList<ReportBean>
        if (isResumed) {
            initComInfo()
            // an empty tree clears the rows and shows the empty view
            if (beanList.isEmpty()) {
                (binding.recycle.adapter as? ReportListComAdapter)?.uploadList(beanList)
                binding.nullInfo.visibility = View.VISIBLE
            }
            binding.refresh.finishRefresh()
        }
    }

    /**
     * Depth-first numbering: a root gets 0, its child 1 and a grandchild 2; nodes with null
     * children stop the descent.
     */
    private fun handleList(list: ArrayList<ReportBean>, level: Int) {
        list.forEach {
            it.level = level
            it.children?.apply {
                handleList(this, level + 1)
            }
        }
    }

    private fun initEditText() {
        // Each reload replaces the watcher of the one before.
        textWatcher?.let { binding.edit.removeTextChangedListener(it) }
        textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Runs on every edit against a new getSourceList result; a null or blank text shows
            // the full beanList again.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s?.toString()
                val sourceList = getSourceList()
                if (text.isNullOrBlank()) {
                    (binding.recycle.adapter as ReportListComAdapter).uploadList(beanList)
                    handleEmpty()
                } else {
                    val searchBean = getSearchBean(sourceList, text)
                    var currentList = ArrayList<ReportBean>()
                    handleChildList(searchBean, currentList)

                    (binding.recycle.adapter as ReportListComAdapter).uploadList(currentList)
                    handleEmpty()
                }
            }
        }
        binding.edit.addTextChangedListener(textWatcher)
    }

    /**
     * Flattens a tree into display order. Level-0 beans are appended, and an expanded bean's
     * children are inserted right after it; collapsed beans are walked, but their children are not
     * added. For example, A expanded with children B and C gives [A, B, C].
     */
    private fun handleChildList(list: ArrayList<ReportBean>, tempList: ArrayList<ReportBean>) {
        list.forEachIndexed { _, it ->
            if (it.level == 0) {
                tempList.add(it)
            }
            it.children?.run {
                if (isNotEmpty()) {
                    if (it.isExpands) {
                        handleChildList(this, tempList.apply {
                            addAll(indexOf(it) + 1, this@run)
                        })
                    } else {
                        handleChildList(this, tempList)
                    }
                }
            }
        }
    }

    private fun getSearchBean(list: ArrayList<ReportBean>, str: String): ArrayList<ReportBean> {
        return ArrayList<ReportBean>().apply {
            list.forEach { bean ->
                if (bean.text?.contains(str) == true) {
                    add(bean)
                } else {
                    // A non-matching bean survives only as a new instance that holds its matching
                    // descendants and is marked expanded, so the path to each hit shows; with no
                    // hits below it, the bean is dropped.
                    val newBean = bean.newInstance()
                    bean.children?.let { children ->
                        getSearchBean(children, str).let { tempList ->
                            if (tempList.isNotEmpty()) {
                                newBean.children = ArrayList()
                                newBean.children?.addAll(tempList)
                                newBean.isExpands = true
                                add(newBean)
                            }
                        }
                    }
                }
            }

        }

    }

    /**
     * Called after each adapter update; shows the empty view whenever the adapter's list has no
     * rows.
     */
    private fun handleEmpty() {
        if ((binding.recycle.adapter as ReportListComAdapter).list.isEmpty()) {
            binding.nullInfo.visibility = View.VISIBLE
        } else {
            binding.nullInfo.visibility = View.GONE
        }
    }
}
