/*
 * Shows tenant projects as rows in a RecyclerView and opens MainActivity when an accessible
 * project is tapped. Each row is coloured by one of three states: chosen, accessible or
 * inaccessible. A tap saves the project's id and name to MKKV before MainActivity starts.
 */
package com.evrilia.home.utils

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evrilia.component.utils.MKKVInstance
import com.evrilia.home.R
import com.evrilia.home.activity.MainActivity
import com.evrilia.home.bean.TenantBean

/**
 * A null tenant list shows zero rows. An empty idChoice means no row is highlighted.
 */
class ProListAdapter(private val mContext: Context, private val tenants: List<TenantBean>?,
                     private val idChoice: String) :
        RecyclerView.Adapter<ProListAdapter.BaseHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.item_tennat_pro_list, parent, false)
        return BaseHolder(view)
    }

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        val bean = tenants?.get(position)
        holder.tvName.text = bean?.name
        // Being chosen wins over access, so a matching row gets blue_low with theme text even when
        // projectExisted is false. The emptiness check stops rows whose id is also empty from
        // being highlighted when nothing is chosen.
        if (!TextUtils.isEmpty(idChoice) && TextUtils.equals(bean?.id, idChoice)) {
            holder.tvName.setBackgroundColor(
                mContext.resources.getColor(com.evrilia.component.R.color.blue_low)
            )
            holder.tvName.setTextColor(
                mContext.resources.getColor(com.evrilia.component.R.color.theme_color)
            )
        } else {
            if (bean?.projectExisted == true) {
                // 项目可访问
                holder.tvName.setBackgroundColor(
                    mContext.resources.getColor(com.evrilia.component.R.color.white)
                )
                holder.tvName.setTextColor(
                    mContext.resources.getColor(com.evrilia.component.R.color.black)
                )
            } else {
                // An inaccessible project keeps a white background but uses color_c2 text, and its
                // tap does nothing below.
                holder.tvName.setBackgroundColor(
                    mContext.resources.getColor(com.evrilia.component.R.color.white)
                )
                holder.tvName.setTextColor(
                    mContext.resources.getColor(com.evrilia.component.R.color.color_c2)
                )
            }
        }

        // A null bean, or a projectExisted of false or null, makes the click do nothing. Id and
        // name are stored through toString, so a null field would be saved as the text "null".
        holder.itemView.setOnClickListener {
            if (bean?.projectExisted == true) {
                MKKVInstance.getInstance().putString("tenant_pro_id", bean.id.toString())
                MKKVInstance.getInstance()
                        .putString("tenant_pro_name", bean.name.toString())
                mContext.startActivity(Intent(mContext, MainActivity::class.java))
            }
        }
    }
 
    override fun getItemCount(): Int {
        return tenants?.size?:0
    }
 
    class BaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvName: TextView = itemView.findViewById(R.id.tv_name)
    }
}
