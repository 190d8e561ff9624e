/*
 * A filter bar of equal-width tabs, each a DropDownPieceView bound to one FilterBean, sharing one
 * RecyclerView panel, a dimming background and confirm and reset buttons. setList builds the tabs
 * and wires their clicks. Tapping a tab hides the others, then either lets that piece toggle the
 * shared panel or, for the custom choose type, hides the panel and passes the bean to the custom
 * callback. The piece found expanded by scanning isExpand is the target of confirm, reset,
 * background taps, item taps and back presses. getChooseBean reports the selections as copies.
 */
package com.evrilia.cetuiplugin.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.adapter.DropDownAdapter
import com.evrilia.cetuiplugin.utils.UIPluginOptions

class DropDownFilteringView : RelativeLayout {
    /**
     * Holds the caller's beans. Reset changes their items' isChoose in place, and getChooseBean
     * reads them from here.
     */
    private val beanList = ArrayList<FilterBean>()
    /**
     * Matches beanList index for index after setList, and is rebuilt from scratch on each call.
     */
    private val dropViewList = ArrayList<DropDownPieceView>()
    private lateinit var adapter: DropDownAdapter
    private lateinit var linearView: LinearLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var root: View
    private lateinit var bgView: View
    private var customBlock: ((filter: FilterBean) -> Unit)? = null
    /**
     * Receives the expanded piece's bean, plus either all its chosen items (confirm) or only the
     * tapped item (adapter click).
     */
    private var clickBlock: ((filter: FilterBean?, beans: List<FilterListBean>?) -> Unit)? = null

    constructor(context: Context?) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_drop_down_filter, this, true)
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_drop_down_filter, this, true)
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_drop_down_filter, this, true)
        initView()
    }

    companion object {
        const val VERTICAL_TYPE = 0
        const val GRID_TYPE = 1
        const val SINGLE_CHOOSE = 0
        const val MULTIPLE_CHOOSE = 1
        const val CUSTOM_CHOOSE = 2
    }


    /**
     * Must run after the layout is inflated, because it looks up child views by id in that layout.
     */
    private fun initView() {
        linearView = findViewById(R.id.title_view)
        root = findViewById(R.id.root_recycle)
        recyclerView = findViewById(R.id.recycler)
        bgView = findViewById(R.id.bg)
        // The expanded piece is looked up before handleClick runs. A bean with no chosen items
        // gives the callback an empty list. When no piece is expanded, both arguments are null.
        findViewById<View>(R.id.confirm_icon).setOnClickListener {
            val currentView = getCurrentView()
            if (clickBlock != null) {
                clickBlock!!(
                    currentView?.filterBean,
                    currentView?.filterBean?.filterList?.filter { it.isChoose })
            }
            currentView?.handleClick(root, recyclerView, bgView)

        }
        findViewById<View>(R.id.reload_icon).setOnClickListener {
            val currentView = getCurrentView()
            // Reset clears isChoose only on the expanded piece's items, then refreshes the shared
            // adapter. No callback fires.
            currentView?.filterBean?.filterList?.forEach {
                it.isChoose = false
            }
            adapter.notifyDataSetChanged()
        }
        bgView.setOnClickListener {
            val currentView = getCurrentView()
            currentView?.handleClick(root, recyclerView, bgView)
        }
        // Starts with an empty list in single-choose, vertical mode.
        adapter = DropDownAdapter(SINGLE_CHOOSE, VERTICAL_TYPE, ArrayList(), context)
        recyclerView.adapter = adapter
        // An item tap skips confirm and reports just that item, wrapped in a one-element list.
        adapter.onClickListener = { bean ->
            clickBlock?.invoke(getCurrentView()?.filterBean, arrayListOf(bean))
            getCurrentView()?.handleClick(root, recyclerView, bgView)
        }
        findViewById<TextView>(R.id.confirm_icon).setTextColor(
            context.getColor(
                UIPluginOptions.themeColor
            )
        )
    }

    // The piece whose drop-down panel is currently expanded, if any
    private fun getCurrentView() = dropViewList.find { it.isExpand }

    fun setList(list: List<FilterBean>) {
        beanList.clear()
        beanList.addAll(list)
        dropViewList.clear()
        linearView.removeAllViews()
        beanList.forEach {
            val dropDownPieceView = DropDownPieceView(context)
            dropDownPieceView.filterBean = it
            linearView.addView(dropDownPieceView)
            (dropDownPieceView.layoutParams as LinearLayout.LayoutParams).weight = 1f
            dropViewList.add(dropDownPieceView)
        }
        if (beanList.isNotEmpty()) {
            // Each tab got weight 1, so three beans give weightSum 3 and a third of the width
            // each. An empty list leaves weightSum as it was.
            linearView.weightSum = beanList.size.toFloat()
        }
        // Listeners are attached only after dropViewList has been rebuilt, so every new tab gets
        // one.
        initDropViews()
    }

    private fun initDropViews() {
        dropViewList.forEach { view ->
            view.setOnClickListener {
                // Every other tab gets notifyHide before the tapped tab acts.
                dropViewList.filter { dropDownPieceView -> dropDownPieceView != view }.forEach {
                    it.notifyHide()
                }
                // For the custom type, the panel and background are hidden and the bean goes to
                // customBlock. If no block is set, the tap only hides things.
                if (view.filterBean.chooseType == CUSTOM_CHOOSE) {
                    root.visibility = View.GONE
                    bgView.visibility = View.GONE
                    customBlock?.invoke(view.filterBean)
                } else {
                    view.handleClick(root, recyclerView, bgView)
                }
            }
        }
    }

    /**
     * Returns true when an expanded piece existed and was hidden, so the host can consume the back
     * press. Returns false otherwise.
     */
    fun onBackPress(): Boolean {
        return getCurrentView()?.let {
            it.handleHide(root, bgView)
            return@let true
        } ?: false
    }

    fun setCustomClickListener(block: (filter: FilterBean) -> Unit) {
        customBlock = block
    }

    /**
     * This overloads View.setOnClickListener by parameter type; the view's own click listener
     * stays separate.
     */
    fun setOnClickListener(block: (filter: FilterBean?, beans: List<FilterListBean>?) -> Unit) {
        clickBlock = block
    }

    fun freshTitle() {
        dropViewList.forEach {
            it.freshTitle()
        }
    }

    /**
     * For each bean with at least one chosen item, a list-less clone gets a list of clones of its
     * chosen items. Beans with none are left out, so an empty result means nothing is selected.
     */
    fun getChooseBean(): ArrayList<FilterBean> {
        val beans = ArrayList<FilterBean>()
        beanList.forEach {
            val filter = it.cloneWithoutList()
            val list = ArrayList<FilterListBean>()
            it.filterList.forEach { filterList ->
                if (filterList.isChoose) {
                    list.add(filterList.cloneBean())
                }
            }
            if (list.isNotEmpty()) {
                filter.filterList = list
                beans.add(filter)
            }
        }
        return beans
    }


}
