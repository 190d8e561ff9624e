/*
 * Binds a nullable list of menu groups to rows, each showing a title, an icon and a nested
 * four-column grid of that group's child items. A bind takes the title from groupName, or from
 * name when groupName is empty. The icon is loaded over the network when
 * FunctionConstants.isImagePath accepts it; otherwise a few known keys map to bundled drawables.
 * Each bind then hands the same click listener to a FunctionItemAdapter for the nested grid, so
 * taps on child items reach the caller.
 */
package com.evrilia.home.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evrilia.component.net.NetConfigUtils
import com.evrilia.home.R
import com.evrilia.home.bean.HomeFunctionBean
import com.evrilia.home.constants.FunctionConstants

/**
 * 页 面 名：菜单适配器
 */
class FunctionAdapter(
    private val mContext: Context,
    private val menuGroupList: List<HomeFunctionBean>?,
    private val onFunctionItemClickListener: OnFunctionItemClickListener
) : RecyclerView.Adapter<FunctionAdapter.BaseHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        return BaseHolder(
            LayoutInflater.from(mContext).inflate(R.layout.item_funtion_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        // A null list never reaches here because getItemCount reports zero rows, but the element
        // itself may still be null, hence the safe calls below.
        val menuGroup = menuGroupList?.get(position)
        holder.tvTitle.text = if (!TextUtils.isEmpty(menuGroup?.groupName)) {
            menuGroup?.groupName
        } else {
            menuGroup?.name
        }
        // The icon value is appended directly to NetConfigUtils.baseUrl, so it must be a path
        // relative to that base.
        if (!TextUtils.isEmpty(menuGroup?.icon) && FunctionConstants.isImagePath(menuGroup?.icon)) {
            Glide
                .with(mContext)
                .load(NetConfigUtils.baseUrl + menuGroup?.icon)
                .into(holder.ivIcon)
        } else {
            // Any unmatched key, including a null or empty icon, falls through to other_function.
            when (menuGroup?.icon) {
                "eventCaution" -> {
                    holder.ivIcon.setImageResource(R.drawable.home_error_img)
                }

                "photovoltaicManagement" -> {
                    holder.ivIcon.setImageResource(R.drawable.ic_power_bt)
                }

                "oderManage" -> {
                    holder.ivIcon.setImageResource(R.drawable.order_manager)
                }

                else -> {
                    holder.ivIcon.setImageResource(R.drawable.other_function)
                }
            }
        }
        //设置布局管理器
        holder.recycle.layoutManager = GridLayoutManager(mContext, 4)
        //设置适配器
        val adapter =
            FunctionItemAdapter(mContext, menuGroup?.childBean, onFunctionItemClickListener)
        // A recycled holder gets a fresh layout manager and adapter on every bind, replacing the
        // previous group's grid.
        holder.recycle.adapter = adapter
    }

    override fun getItemCount(): Int {
        return menuGroupList?.size ?: 0
    }

    class BaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivIcon: ImageView = itemView.findViewById(R.id.iv_icon)
        var tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        var recycle: RecyclerView = itemView.findViewById(R.id.recycle)
    }
}
