package com.evrilia.home.bean

/**
 * One menu entry: permission (else icon) picks its target; pageUrl and fileId address its H5 page.
 */
class FunctionChildBean {
    var icon: String? = null
    var title: String? = null
    var name: String? = null
    var permission: String = ""
    var pageUrl: String = ""
    var fileId: String = ""
}
