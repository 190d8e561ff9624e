package com.evrilia.component.bean

/**
 * The user's permission list; each auth is named like "order_*workorder_commit".
 */
class PermissionsBean {
    var auths: List<AuthListBean>? = null

    class AuthListBean {
        var name: String? = null
    }
}
