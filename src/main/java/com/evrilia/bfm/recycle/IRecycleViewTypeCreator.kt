package com.evrilia.bfm.recycle

/**
 * 多布局支持：按 viewType 给出 item 布局
 */
interface IRecycleViewTypeCreator {
    fun getItem(viewType: Int, data: List<*>): Int?

    fun getItemViewType(position: Int, data: List<*>): Int
}
