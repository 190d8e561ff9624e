/*
 * Generic RecyclerView adapter that inflates each row through data binding and passes the row's
 * element and a shared ViewModel into the layout's item and vm variables. The layout and view type
 * come from viewTypeCreator when one is set, otherwise from the layout field and the default type.
 * Because data is lateinit, it must be assigned, usually through setList, before the RecyclerView
 * asks for a count. A row click goes first to BaseViewModel.onItemClick when vm is one, then to
 * the block given to setOnItemClick.
 */
package com.evrilia.bfm.recycle

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.bfm.BR
import com.evrilia.bfm.vm.BaseViewModel

/**
 * <pre>
 * desc   : RecycleView 的通用Adapter
 * </pre>
 */
open class BindingRecycleAdapter<T, DB : ViewDataBinding>(
) : RecyclerView.Adapter<BindingRecycleAdapter.RecycleHolder<DB>>() {
    /**
     * 数据列表
     */
    lateinit var data: List<T>

    /**
     * databinding 绑定的数据
     */
    var vm: ViewModel? = null

    /**
     * item布局
     */
    var layout: Int? = null

    /**
     * 支持多布局 的 typecreator
     */
    var viewTypeCreator: IRecycleViewTypeCreator? = null

    fun setList(data: List<T>) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecycleHolder<DB> {
        // The creator's layout id takes priority; if there is no creator or it returns null, the
        // layout field is used, so one of the two must yield an id.
        var layout = viewTypeCreator?.getItem(viewType, data) ?: layout
        val binding = DataBindingUtil.inflate<DB>(LayoutInflater.from(parent.context), layout!!, parent, false)
        val itemView = binding.root
        return RecycleHolder<DB>(itemView).apply {
            this.binding = binding
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With no creator, every row reports the default view type 0.
        return viewTypeCreator?.getItemViewType(position, data) ?: super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecycleHolder<DB>, position: Int) {
        holder.binding?.setVariable(BR.item, data[position])
        holder.binding?.setVariable(BR.vm, vm)
        holder.itemView.setOnClickListener {
            if (vm is BaseViewModel) (vm as BaseViewModel?)?.onItemClick(data[position], it, position)
            onItemClickBlock?.invoke(data[position], it, position)
        }
    }

    override fun getItemId(position: Int): Long {
        // A null element gives id 0, and equal elements produce the same id.
        return this.data[position]?.hashCode()?.toLong() ?: 0L
    }

    private var onItemClickBlock: ((Any?, View, Int) -> Unit)? = null

    fun setOnItemClick(block: (Any?, View, Int) -> Unit) {
        onItemClickBlock = block
    }

    class RecycleHolder<DB : ViewDataBinding>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var binding: DB? = null
    }
}
