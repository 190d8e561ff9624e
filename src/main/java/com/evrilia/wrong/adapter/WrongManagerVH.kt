/*
 * Holds the four TextViews of item_wrong_manager_layout, looked up once per inflated row.
 * WrongManagerAdapter can then rebind recycled rows without searching the view tree again.
 */
package com.evrilia.wrong.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evrilia.wrong.R

class WrongManagerVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val describeView = itemView.findViewById<TextView>(R.id.describe)
    val deviceView = itemView.findViewById<TextView>(R.id.device)
    val timeView = itemView.findViewById<TextView>(R.id.time)
    val typeView = itemView.findViewById<TextView>(R.id.type_text)
}
