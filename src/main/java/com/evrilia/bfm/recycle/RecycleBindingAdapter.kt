package com.evrilia.bfm.recycle

import androidx.databinding.BindingAdapter
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表的 BindingAdapter：布局里的列表数据、item布局和ViewModel交给 BindingRecycleAdapter
 */
object RecycleBindingAdapter {
    /**
     * The adapter is made on the first binding; later bindings hand it the new list.
     */
    @JvmStatic
    @BindingAdapter(value = ["data", "itemLayout", "vm"], requireAll = false)
    fun <T> bindList(view: RecyclerView, data: List<T>?, itemLayout: Int, vm: ViewModel?) {
        @Suppress("UNCHECKED_CAST")
        val adapter = view.adapter as? BindingRecycleAdapter<T, ViewDataBinding>
            ?: BindingRecycleAdapter<T, ViewDataBinding>().also { it.layout = itemLayout }
        adapter.vm = vm
        adapter.setList(data ?: emptyList())
        if (view.adapter !== adapter) view.adapter = adapter
    }
}
