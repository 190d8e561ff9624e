package com.evrilia.cetuiplugin.utils

object DirUtils {
    /** Gives each node its depth, starting at level for the given list. */
    fun handleListLevel(list: List<DirBean<*>>, level: Int) {
        list.forEach {
            it.level = level
            it.children?.let { children -> handleListLevel(children, level + 1) }
        }
    }

    /** Opens a folder (its children shown right after it) or closes it (all its open descendants hidden). */
    fun handleExpand(bean: DirBean<*>, list: MutableList<DirBean<*>>, position: Int) {
        val children = bean.children
        if (!bean.dir || children.isNullOrEmpty()) return
        if (bean.isExpands) {
            removeAll(children, list)
        } else {
            list.addAll(position + 1, children)
        }
        bean.isExpands = !bean.isExpands
    }

    private fun removeAll(children: List<DirBean<*>>, list: MutableList<DirBean<*>>) {
        list.removeAll(children)
        children.forEach {
            it.isExpands = false
            it.children?.let { c -> removeAll(c, list) }
        }
    }
}
