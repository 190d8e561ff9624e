/*
 * Binds a list of WrongListResponse records to RecyclerView rows. Each row shows the description,
 * a project-room-device label, the formatted event time and a status badge. Tapping a row starts
 * WrongDetailActivity with that record as the "wrong_detail_bean" extra. Any missing or unparsable
 * value is shown as "--". The whole list is swapped through updateList, which redraws every row.
 */
package com.evrilia.wrong.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evrilia.wrong.R
import com.evrilia.wrong.activity.WrongDetailActivity
import com.evrilia.wrong.bean.WrongListResponse
import com.evrilia.wrong.bean.WrongObject.HANDLED_TYPE
import com.evrilia.wrong.bean.WrongObject.HANDLE_ING_TYPE
import com.evrilia.wrong.bean.WrongObject.NOT_HANDLE_TYPE

import java.text.SimpleDateFormat
import java.util.Locale

class WrongManagerAdapter(
    private val context: Context,
    private var list: ArrayList<WrongListResponse>
) : RecyclerView.Adapter<WrongManagerVH>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WrongManagerVH {
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.item_wrong_manager_layout, parent, false)
        return WrongManagerVH(itemView)
    }

    override fun onBindViewHolder(holder: WrongManagerVH, position: Int) {
        val wrongItem = list[position]
        wrongItem.apply {
            holder.describeView.text = description ?: "--"
            holder.deviceView.text = getDeviceView(wrongItem)
            holder.timeView.text = timeToStringSecond(eventTime)
            handleBg(confirmEventStatus, holder.typeView)
            // Holders are recycled, so the listener is set again on every bind; it captures this
            // position's wrongItem and never a stale one.
            holder.itemView.setOnClickListener {
                val intent = Intent(context, WrongDetailActivity::class.java)
                intent.putExtra("wrong_detail_bean", wrongItem)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Adds a "-" only when the builder already has text, so there is never a leading or doubled
     * separator. For example, project "A", an empty room and device "D" give "A-D". If all three
     * parts are null or empty, the result is "--".
     */
    private fun getDeviceView(bean: WrongListResponse): String {
        val builder = StringBuilder()
        if (!bean.projectName.isNullOrEmpty()) {
            builder.append(bean.projectName)
        }
        if (!bean.roomName.isNullOrEmpty()) {
            if (builder.isNotEmpty()) {
                builder.append("-")
            }
            builder.append(bean.roomName)
        }
        if (!bean.deviceName.isNullOrEmpty()) {
            if (builder.isNotEmpty()) {
                builder.append("-")
            }
            builder.append(bean.deviceName)
        }
        return if (builder.isNotEmpty()) {
            builder.toString()
        } else {
            "--"
        }
    }

    /**
     * Reads the string as epoch milliseconds, so "abc" or an empty value gives "--". Formatting
     * uses the device's default time zone. A new SimpleDateFormat is built on each call.
     */
    private fun timeToStringSecond(str: String?): String {
        if (str.isNullOrEmpty()) return "--"
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        val millis = str.toLongOrNull() ?: return "--"
        return format.format(millis) ?: "--"
    }

    /**
     * Matches the WrongObject status-code strings to a badge label and background. Null, ALL_TYPE
     * or any other code falls to else, which uses the not-handled background with its own label.
     */
    private fun handleBg(type: String? = null, textView: TextView) {
        when (type) {
            NOT_HANDLE_TYPE -> {
                textView.text = "未处理"
                textView.background = context.getDrawable(R.drawable.drawable_type_bg_not_handle)
            }
            HANDLE_ING_TYPE -> {
                textView.text = "处理中"
                textView.background = context.getDrawable(R.drawable.drawable_type_bg_handle_ing)
            }
            HANDLED_TYPE -> {
                textView.text = "已处理"
                textView.background = context.getDrawable(R.drawable.drawable_type_bg_handled)
            }
            else -> {
                textView.text = "其他"
                textView.background = context.getDrawable(R.drawable.drawable_type_bg_not_handle)
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Keeps the caller's list by reference. notifyDataSetChanged rebinds every visible row instead
     * of animating individual changes.
     */
    fun updateList(list: ArrayList<WrongListResponse>) {
        this.list = list
        notifyDataSetChanged()
    }
}
