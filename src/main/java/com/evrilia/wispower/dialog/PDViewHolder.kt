/*
 * Holds one pull-down user row, caching its name text and delete icon views for binding.
 */
package com.evrilia.wispower.dialog

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.wispower.R

class PDViewHolder(item : View) : RecyclerView.ViewHolder(item) {

    val userText: TextView = item.findViewById(R.id.user_text)
    val deleteIcon: View = item.findViewById(R.id.delete)

}
