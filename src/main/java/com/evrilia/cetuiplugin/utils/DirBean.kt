package com.evrilia.cetuiplugin.utils

import java.io.Serializable

/** A node of a CETNodeView tree: its depth, whether it is a folder, open or not, its text and children. */
abstract class DirBean<T : DirBean<T>> : Serializable {
    var level: Int = 0
    var dir: Boolean = false
    var isExpands: Boolean = false
    var text: String = ""
    var children: ArrayList<T>? = null

    /** A copy of this node with copied children. */
    abstract fun newInstance(): T?
}
