/*
 * Shows the project's camera node tree and opens a monitor screen for a chosen node. onCreate
 * fills in the title and project name, asks VideoTreeViewModel to query the tree, and installs the
 * row binder on the node view. When treeList emits, registerObserver takes the first root's
 * children, prepares them with buildBean and hands them to the node view. Tapping a row opens
 * VideoMonitorActivity with the bean id, while tapping a folder's icon toggles its expansion in
 * place.
 */
package com.evrilia.wisvideo.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.evrilia.cetuiplugin.utils.CloneUtils
import com.evrilia.cetuiplugin.utils.DirUtils
import com.evrilia.cetuiplugin.view.CETNodeView
import com.evrilia.component.activity.BaseWisActivity
import com.evrilia.component.manager.ProjectManager
import com.evrilia.wisvideo.bean.VideoTreeBean
import com.evrilia.wisvideo.databinding.VideoTreeLayoutBinding
import com.evrilia.wisvideo.vm.VideoTreeViewModel

class VideoTreeActivity : BaseWisActivity<VideoTreeViewModel, VideoTreeLayoutBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLocalView()
        queryTreeInfo()
        initNodeView()
    }

    private fun initLocalView() {
        binding.titleBar.setTitle("视频监控")
        ProjectManager.getProjectInfo()?.let {
            binding.tvProName.text = it.name
        }
    }

    private fun initNodeView() {
        binding.nodeView.setBindBlock { holder, position, list, adapter ->
            val bean = list[position] as VideoTreeBean
            val expandIcon = getDrawable(CETNodeView.expandIcon)
            val collapseIcon = getDrawable(CETNodeView.collapseIcon)
            val nodeIcon = getDrawable(CETNodeView.nodeIcon)
            // INVISIBLE rather than GONE keeps the icon's space, so leaf text stays aligned with
            // folder text when the configured leaf icon is blank.
            if(CETNodeView.nodeIcon == com.evrilia.videomonitor.R.drawable.empty && !bean.dir) {
                holder.image.visibility = View.INVISIBLE
            }else{
                holder.image.visibility = View.VISIBLE
            }
            //如果右边icon是空白图则隐藏
            if(CETNodeView.rightIcon == com.evrilia.cetuiplugin.R.drawable.empty_bg){
                holder.rightIcon.visibility = View.GONE
            }else{
                //如果当前Item为叶子节点则显示右边icon
                if(!bean.dir){
                    holder.rightIcon.visibility = View.VISIBLE
                    holder.rightIcon.setImageResource(CETNodeView.rightIcon)
                }else{
                    holder.rightIcon.visibility = View.GONE
                }
            }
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
            // Indent grows with depth: at level 2 and density 3, dipToPx(15) is 45, so the padding
            // is 2 * 45 = 90 px.
            holder.root.setPadding(bean.level * dipToPx(15, this), 0, 0, 0)
            // This listener is set on every row, folders included, so tapping a folder row also
            // opens the monitor with that folder's id.
            holder.itemView.setOnClickListener {
                val intent = Intent(this, VideoMonitorActivity::class.java)
                intent.putExtra(VideoMonitorActivity.VIDEO_REQUEST_ID, bean.id)
                startActivity(intent)
            }
            holder.image.setOnClickListener {
                if (bean.dir) {
                    // The whole list is refreshed because the binder does not track which rows the
                    // toggle changed.
                    DirUtils.handleExpand(bean, list, position)
                    adapter.notifyDataSetChanged()
                }
            }
            if (CETNodeView.showLine) {
                holder.line.visibility = View.VISIBLE
            } else {
                holder.line.visibility = View.GONE
            }
        }
    }

    override fun registerObserver() {
        super.registerObserver()
        viewModel.treeList.observe(this) {
            // Only the first root's children are shown, and the root itself is dropped; no roots
            // or null children give an empty tree.
            var subList = it.firstOrNull()?.children ?: ArrayList()
            // At runtime the cast checks only for ArrayList, not the element type.
            val infoList = buildBean(CloneUtils.cloneInfo(subList) as ArrayList<VideoTreeBean>)
            binding.nodeView.updateInfo(infoList)
        }
    }


    private fun queryTreeInfo() {
        viewModel.queryTreeInfo()
    }

    /**
     * 构建树节点
     */
    private fun buildBean(list: ArrayList<VideoTreeBean>): ArrayList<VideoTreeBean> {
        // Works depth-first and in place, returning the same list. Each node's text is taken from
        // its name, and dir is true only when it has children, so an empty children list still
        // makes a leaf.
        for (bean in list) {
            bean.handleInfo()
            bean.children?.let {
                buildBean(it)
            }
        }
        return list
    }

    private fun dipToPx(dip: Int, context: Context): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5f rounds to the nearest pixel: 15 dip at density 2.75 is 41.25, plus 0.5 gives
        // 41.75, which truncates to 41.
        return (dip * density + 0.5f).toInt()
    }

}
