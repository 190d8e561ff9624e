/*
 * Nullable mirror of one tree node from the monitor endpoints, nesting children recursively.
 */
package com.evrilia.monitor.bean

class PecWisBean {
    var text: String? = null
    var childSelectState: Int? = null
    var disabled: Boolean? = null
    var nodeName: String? = null
    var nodeId: Long? = null
    var nodeType: Int? = null
    var children: ArrayList<PecWisBean>? = null
}
