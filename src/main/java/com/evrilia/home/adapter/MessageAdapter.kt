/*
 * Binds each MessageResponse to a row of three text views and formats the record time itself. The
 * list is read as given and never changed here.
 */
package com.evrilia.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.home.R
import com.evrilia.home.bean.MessageResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The message tab's notices, one item_message_unread row each: type name, content, record time.
 */
class MessageAdapter(private val messages: List<MessageResponse>) :
    RecyclerView.Adapter<MessageAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_message_unread, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val message = messages[position]
        holder.title.text = message.logTypeName
        holder.content.text = message.content
        // recordTime is taken as milliseconds since the epoch and shown in the device's default
        // time zone; Locale.CHINA sets the formatter's locale, not its zone. A null time gives an
        // empty string, which also clears text left over from a recycled row.
        holder.time.text = message.recordTime?.let {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date(it))
        } ?: ""
    }

    /**
     * Counts the list as given.
     */
    override fun getItemCount(): Int = messages.size

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val content: TextView = itemView.findViewById(R.id.tv_content)
        val time: TextView = itemView.findViewById(R.id.tv_time)
    }
}
