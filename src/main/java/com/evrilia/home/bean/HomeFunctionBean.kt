package com.evrilia.home.bean

/**
 * One menu group from the server: its title (groupName, else name), icon and its entries.
 * childBean is what the grid shows; it reads packages, the list the server fills and the fusion
 * filter rebuilds.
 */
class HomeFunctionBean {
    var groupName: String? = null
    var name: String? = null
    var icon: String? = null
    var groupId: Any? = null
    var packages: ArrayList<FunctionChildBean>? = null
    val childBean: List<FunctionChildBean>? get() = packages
}
