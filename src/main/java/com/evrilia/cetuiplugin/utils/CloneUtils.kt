package com.evrilia.cetuiplugin.utils

object CloneUtils {
    /** A deep copy of a tree list, each node copied by its newInstance. */
    fun <T : DirBean<T>> cloneInfo(list: List<T>?): ArrayList<T>? =
        list?.mapNotNullTo(ArrayList()) { it.newInstance() }
}
