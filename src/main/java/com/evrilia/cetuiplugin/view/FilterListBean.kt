package com.evrilia.cetuiplugin.view

/** One entry of a filter's list. */
class FilterListBean(val name: String, val id: String, defaultChecked: Boolean = false) {
    var isChoose: Boolean = defaultChecked

    fun cloneBean() = FilterListBean(name, id, isChoose)
}
