/*
 * Holds a role's nullable appHomePage, null until assigned.
 */
package com.evrilia.component.bean

class RoleInfoBean {
    var appHomePage: String? = null
}
