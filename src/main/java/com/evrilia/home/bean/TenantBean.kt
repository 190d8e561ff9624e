/*
 * Holds a tenant's id, its name and whether a project exists for it.
 */
package com.evrilia.home.bean

class TenantBean {
    var id: String = ""
    var name: String? = null
    var projectExisted: Boolean? = null
}
