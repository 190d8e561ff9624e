/*
 * Callback the nested function grid uses to report a tapped item and its index.
 */
package com.evrilia.home.adapter

interface OnFunctionItemClickListener {
    fun onItemClick(
        item: Any?,
        position: Int
    )
}
