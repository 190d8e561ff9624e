/*
 * Shows saved accounts in a popup RecyclerView and forwards any row or delete tap to the listener
 * from setOnItemListener, then dismisses the popup. The list is held by reference, so a caller
 * that edits it calls notifyDataSetChanged to refresh the rows.
 */
package com.evrilia.wispower.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.wispower.R
import com.evrilia.wispower.bean.UserPasswordBean

class PullDownUserWindow(context: Context, userList :ArrayList<UserPasswordBean>) : PopupWindow(context) {
    private lateinit var userList :ArrayList<UserPasswordBean>
    private lateinit var context: Context

    init {
        initView(userList,context)
    }

    private fun initView(userList :ArrayList<UserPasswordBean>,context: Context) {
        this.userList = userList
        this.context = context
        val view = LayoutInflater.from(context).inflate(R.layout.window_user,null,false)
        contentView = view
        // Sets a white background; together with isOutsideTouchable below, a touch outside the
        // popup dismisses it.
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        val adapter = PullDownUserAdapter(userList, context) { bean, isDelete ->
            block?.invoke(bean,isDelete)
            dismiss()
        }
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.recycler)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        isOutsideTouchable = true
    }

    private var block : ((UserPasswordBean, Boolean) -> Unit)? = null

    fun setOnItemListener(block: ((UserPasswordBean, Boolean) -> Unit)){
        this.block = block
    }


    fun notifyDataSetChanged() {
        // Looks the RecyclerView up again and refreshes all rows; it does nothing if no adapter is
        // attached.
        contentView.findViewById<RecyclerView>(R.id.recycler).adapter?.notifyDataSetChanged()

    }

}
