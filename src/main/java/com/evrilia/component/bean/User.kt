package com.evrilia.component.bean

/**
 * The logged-in user, filled by Gson from the login answer; userType is "common_user" or
 * "inspection_user", tenantId "1" means several tenants to choose from.
 */
class User {
    var id: String? = null
    var name: String? = null
    var mobilePhone: String? = null
    var roles: List<RolesBean>? = null
    var userType: String? = null
    var tenantId: String? = null
}
