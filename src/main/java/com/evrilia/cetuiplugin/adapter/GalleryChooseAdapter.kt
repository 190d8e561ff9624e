/*
 * Binds each GalleryBean to an inflated item with an image and a delete button. Image beans load
 * their uri and show delete; any other type shows the add drawable with delete hidden. Both taps
 * go to one callback with an isDelete flag, and the adapter itself never changes the list, so the
 * owner must update it and notify.
 */
package com.evrilia.cetuiplugin.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.fragment.ImageGalleryChooseFragment.GalleryBean

/** The picked images with their delete buttons, and the add slot. */
class GalleryChooseAdapter(private val list: MutableList<GalleryBean>, private val fragment: Fragment) :
    RecyclerView.Adapter<GalleryChooseAdapter.Holder>() {
    private var block: ((GalleryBean, Boolean) -> Unit)? = null

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val img: ImageView = itemView.findViewById(R.id.img)
        val delete: View = itemView.findViewById(R.id.delete_item)
    }

    fun setOnImageClick(block: (item: GalleryBean, isDelete: Boolean) -> Unit) {
        this.block = block
    }

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_gallery_choose, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = list[position]
        val isImage = bean.type == GalleryBean.IMG_TYPE
        // Loads are tied to the fragment's lifecycle.
        if (isImage) Glide.with(fragment).load(bean.uri).into(holder.img) else Glide.with(fragment).load(R.drawable.add).into(holder.img)
        holder.delete.visibility = if (isImage) View.VISIBLE else View.GONE
        // A tap on the add slot also arrives with isDelete false; the owner tells it apart by the
        // bean's type.
        holder.img.setOnClickListener { block?.invoke(bean, false) }
        // On the add slot the delete view is gone, so this listener cannot fire there.
        holder.delete.setOnClickListener { block?.invoke(bean, true) }
    }
}
