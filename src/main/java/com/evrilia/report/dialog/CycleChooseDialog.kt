/*
 * Shows a bottom sheet that lists CycleBean items in a vertical RecyclerView through
 * CycleChooseAdapter. The init block fixes the order of steps. The content view comes first, so
 * initPicker and initView can find the root and recycler views. Sizing follows, and then the
 * adapter is built, which setOnClickListener needs to exist already.
 */
package com.evrilia.report.dialog

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.report.R
import com.evrilia.report.adapter.CycleChooseAdapter
import com.evrilia.report.bean.CycleBean
import com.google.android.material.bottomsheet.BottomSheetDialog

class CycleChooseDialog(
    context: Context,
    private val list: ArrayList<CycleBean>
) : BottomSheetDialog(context) {
    private lateinit var adapter: CycleChooseAdapter

    init {
        setContentView(R.layout.dialog_bottom_layout)
        initPicker()
        initView()
    }

    private fun initPicker() {
        findViewById<ViewGroup?>(R.id.root)?.let {
            it.layoutParams?.let { layout ->
                if (layout is ViewGroup.LayoutParams) {
                    // Sheet height is five sixths of the display height, so 1920 px gives 1600.
                    // With no window or display, the base of 600 gives 500.
                    layout.height = (window?.windowManager?.defaultDisplay?.height ?: 600) * 5 / 6
                    it.layoutParams = layout
                }
            }
            behavior.let { sheet ->
                sheet.peekHeight = (window?.windowManager?.defaultDisplay?.height ?: 600) * 5 / 6
                sheet.isHideable = false
            }
        }

    }

    private fun initView() {
        adapter = CycleChooseAdapter(context, list)
        findViewById<RecyclerView?>(R.id.recycler)?.run {
            adapter = this@CycleChooseDialog.adapter
            layoutManager = LinearLayoutManager(this@CycleChooseDialog.context)

        }
    }

    fun setOnClickListener(block: (CycleBean) -> Unit) {
        adapter.setOnClickListener(block)
    }
}
