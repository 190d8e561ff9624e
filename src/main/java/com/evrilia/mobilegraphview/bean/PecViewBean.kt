/*
 * Serializable tree node whose children list defaults to empty; cloneWithOutChild copies every
 * other field into a new node with children set to null, so the copy carries no subtree.
 */
package com.evrilia.mobilegraphview.bean

import java.io.Serializable

class PecViewBean(
    var dir: Boolean? = null,
    var id: String? = null,
    var nodeId: String? = null,
    var nodeName: String? = null,
    var nodeType: String? = null,
    var text: String? = null,
    var isExpend: Boolean = false,
    var children: ArrayList<PecViewBean>? = ArrayList(),
    var level: Int = 0
) : Serializable {
    fun cloneWithOutChild(): PecViewBean {
        return PecViewBean(
            this.dir,
            this.id,
            this.nodeId,
            this.nodeName,
            this.nodeType,
            this.text,
            this.isExpend,
            null,
            this.level
        )
    }
}
