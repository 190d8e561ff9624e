/*
 * Shows a bottom sheet holding a CETNodeView tree of WrongTreeResponse nodes, from which the user
 * picks one. initView, run by both constructors, inflates the layout, turns off pull-to-refresh,
 * swaps the empty-state image and installs a bind block that draws each row and wires its clicks.
 * Tapping a folder's arrow or type icon expands or collapses it by editing the shown list in
 * place. Tapping the row stores the node in chooseBean and passes it to the block given to
 * setOnClickBlock.
 */
package com.evrilia.wrong.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.children
import com.evrilia.cetuiplugin.view.CETNodeView
import com.evrilia.wrong.R
import com.evrilia.wrong.bean.WrongTreeResponse
import com.evrilia.wrong.databinding.DialogDeviceBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class DeviceDialog : BottomSheetDialog {

    /**
     * Set in initView, which both constructors call, so it is ready before updateInfo can run.
     */
    private lateinit var binding: DialogDeviceBinding

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, theme: Int) : super(context, theme) {
        initView()
    }

    /**
     * Callback from setOnClickBlock; while it is null, a selection only updates chooseBean and the
     * highlight.
     */
    private var block: ((data: WrongTreeResponse) -> Unit)? = null

    /**
     * 选中的实例
     */
    var chooseBean: WrongTreeResponse? = null
        private set

    /**
     * 初始化
     */
    private fun initView() {
        binding = DialogDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.nodeView.findViewById<SmartRefreshLayout>(com.evrilia.cetuiplugin.R.id.refresh).setEnableRefresh(false)
        // Replaces the image of each ImageView placed directly inside null_info, which requires
        // null_info to be a ViewGroup.
        binding.nodeView.findViewById<View>(com.evrilia.cetuiplugin.R.id.null_info).let {
            (it as ViewGroup).children.forEach { view ->
                if (view is ImageView) {
                    view.setImageResource(com.evrilia.component.R.drawable.empty)
                }
            }
        }

        // Runs for each row the view binds; list is the adapter's current flattened node list, and
        // position indexes into it.
        binding.nodeView.setBindBlock { holder, position, list, adapter ->
            val bean = list[position]
            val expandIcon = context.getDrawable(CETNodeView.expandIcon)
            val collapseIcon = context.getDrawable(CETNodeView.collapseIcon)
            val nodeIcon = context.getDrawable(CETNodeView.nodeIcon)
            holder.rightIcon.visibility = View.GONE
            if (bean is WrongTreeResponse) {
                // Only project and room nodes show a type icon; any other label hides it.
                when (bean.modelLabel) {
                    "project" -> {
                        holder.imageTemp.visibility = View.VISIBLE
                        holder.imageTemp.setImageResource(R.drawable.project_icon)
                    }

                    "room" -> {
                        holder.imageTemp.visibility = View.VISIBLE
                        holder.imageTemp.setImageResource(R.drawable.room_icon)
                    }

                    else -> {
                        holder.imageTemp.visibility = View.GONE
                    }
                }
            }
            // Highlights the selected node by equals; notifyDataSetChanged after each click
            // rebinds every row, so the old highlight clears.
            if (bean == chooseBean) {
                holder.itemView.setBackgroundColor(context.getColor(R.color.bg_alpha))
            } else {
                holder.itemView.setBackgroundColor(context.getColor(R.color.white))
            }
            // Folders show the expand or collapse icon according to isExpands; leaf nodes show the
            // node icon.
            if (bean.dir) {
                if (bean.isExpands) {
                    holder.image.setImageDrawable(expandIcon)
                } else {
                    holder.image.setImageDrawable(collapseIcon)
                }
            } else {
                holder.image.setImageDrawable(nodeIcon)
            }
            holder.text.text = bean.text
            // Indents by 15dp per tree level: at density 2.0, dipToPx gives 30 px, so a level 2
            // node gets 60 px of left padding.
            holder.root.setPadding(bean.level * dipToPx(15, context), 0, 0, 0)

            // The arrow and type icons share this listener: on a folder they toggle expansion, and
            // on a leaf they select it like a row tap.
            val listener = View.OnClickListener {
                if (bean.dir && bean is WrongTreeResponse) {
                    handleExpand(
                        bean,
                        list as ArrayList<WrongTreeResponse>,
                        position
                    )
                } else {
                    chooseBean = bean as WrongTreeResponse
                    block?.invoke(chooseBean!!)
                }
                adapter.notifyDataSetChanged()
            }
            holder.image.setOnClickListener(listener)
            holder.imageTemp.setOnClickListener(listener)
            // A row tap selects any node, folders included, without expanding it.
            holder.itemView.setOnClickListener {
                chooseBean = bean as WrongTreeResponse
                adapter.notifyDataSetChanged()
                block?.invoke(chooseBean!!)
            }
            if (CETNodeView.showLine) {
                holder.line.visibility = View.VISIBLE
            } else {
                holder.line.visibility = View.GONE
            }
        }
    }


    /**
     * 设置点击监听
     */
    fun setOnClickBlock(block: (data: WrongTreeResponse) -> Unit) {
        this.block = block
    }

    /**
     * dip转换为px
     */
    private fun dipToPx(dip: Int, context: Context): Int {
        val density = context.resources.displayMetrics.density
        // Rounds to the nearest pixel by adding 0.5 before truncating: 15dp at density 1.5 is 22.5
        // + 0.5, which gives 23 px.
        return (dip.toFloat() * density + 0.5f).toInt()
    }

    /**
     * 处理展开和合并
     */
    private fun handleExpand(
        item: WrongTreeResponse,
        handleList: ArrayList<WrongTreeResponse>,
        position: Int
    ) {
        if (item.dir) {
            val children = item.children
            // A folder with no children is left unchanged, so its isExpands is not flipped.
            if (children == null || children.isEmpty()) {
                return
            }
            if (item.isExpands) {
                // Collapsing removes the direct children and, through the recursion in removeAll,
                // every shown descendant.
                removeAll(children, handleList)
                item.isExpands = false
            } else {
                // Expanding inserts only the direct children right after the folder; they appear
                // collapsed because an earlier collapse reset their isExpands.
                handleList.addAll(position + 1, children)
                item.isExpands = true
            }
        }
    }

    /**
     * 移除所有子节点
     */
    private fun removeAll(
        list: ArrayList<WrongTreeResponse>,
        handleList: ArrayList<WrongTreeResponse>
    ) {
        // Removes this level, then recurses so each child is marked collapsed and its own children
        // are removed; a null children list counts as empty. Example: collapsing A in [A, a1, a1x,
        // a2] removes a1 and a2, and then removes a1x through a1.
        handleList.removeAll(list)
        list.forEach {
            it.isExpands = false
            removeAll(it.children ?: ArrayList(), handleList)
        }
    }

    /**
     * 更新树节点
     */
    fun updateInfo(list: ArrayList<WrongTreeResponse>) {
        // Replaces the tree content; the earlier selection in chooseBean is kept.
        binding.nodeView.updateInfo(list)
    }

}
