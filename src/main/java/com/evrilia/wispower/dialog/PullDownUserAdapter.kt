/*
 * Binds saved accounts into rows and reports taps to block with the bean and a flag: false when
 * the row is selected, true when its delete icon is tapped.
 */
package com.evrilia.wispower.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.wispower.R
import com.evrilia.wispower.bean.UserPasswordBean

class PullDownUserAdapter(private val userList : ArrayList<UserPasswordBean>, val context: Context
,val block: ((UserPasswordBean, Boolean) -> Unit)): RecyclerView.Adapter<PDViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PDViewHolder {
        // Inflating with a null parent means the layout_ attributes on the item's XML root are not
        // applied.
        return PDViewHolder(LayoutInflater.from(context).inflate(R.layout.user_map_layout_item,null,false))
    }

    override fun onBindViewHolder(holder: PDViewHolder, position: Int) {
        val bean = userList[position]
        holder.userText.text = bean.user
        holder.itemView.setOnClickListener {
            block.invoke(bean,false)
        }
        holder.deleteIcon.setOnClickListener {
            block.invoke(bean,true)
        }
    }

    /**
     * Reads the shared list's current size, so changes to that list appear after
     * notifyDataSetChanged.
     */
    override fun getItemCount() = userList.size

}
