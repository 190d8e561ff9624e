/*
 * Binds the child items of one menu group to grid cells, each showing an icon and a title. The
 * icon comes from the server base URL plus the item's icon path when FunctionConstants.isImagePath
 * accepts it. Otherwise FunctionConstants.getFunctionDrawable supplies one from the bean. The
 * title prefers title and falls back to name. Tapping a cell reports the bean and its index
 * through the shared OnFunctionItemClickListener.
 */
package com.evrilia.home.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evrilia.component.net.NetConfigUtils
import com.evrilia.home.R
import com.evrilia.home.bean.FunctionChildBean
import com.evrilia.home.constants.FunctionConstants

/**
 * 页 面 名：菜单选项
 */
class FunctionItemAdapter(
    private val mContext: Context,
    private val packageBeanList: List<FunctionChildBean>?,
    private val onFunctionItemClickListener: OnFunctionItemClickListener
) :
    RecyclerView.Adapter<FunctionItemAdapter.BaseHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        return BaseHolder(
            LayoutInflater.from(mContext)
                .inflate(R.layout.item_funtion_item_child, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        val packageBean = packageBeanList?.get(position)
        if (!TextUtils.isEmpty(packageBean?.icon) && FunctionConstants.isImagePath(packageBean?.icon)) {
            Glide
                .with(mContext)
                .load(NetConfigUtils.baseUrl + packageBean?.icon)
                .into(holder.ivCover)
        } else {
            // The whole bean is passed, possibly null, so the drawable choice is left to
            // FunctionConstants.
            holder.ivCover.setImageDrawable(FunctionConstants.getFunctionDrawable(packageBean))
        }
        holder.tvTitle.text = if (!TextUtils.isEmpty(packageBean?.title)) {
            packageBean?.title
        } else {
            packageBean?.name
        }
        // The reported position is captured at bind time and counts within this group's child
        // list, not the outer group list.
        holder.itemView.setOnClickListener {
            onFunctionItemClickListener.onItemClick(packageBean, position)
        }
    }

    override fun getItemCount(): Int {
        // A null child list shows an empty grid rather than failing.
        return packageBeanList?.size ?: 0
    }

    class BaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivCover: ImageView = itemView.findViewById(R.id.iv_cover)
        var tvTitle: TextView = itemView.findViewById(R.id.tv_title)
    }


}
