/*
 * Role with an optional id, name and list of auths, all null by default.
 */
package com.evrilia.component.bean

class RolesBean(var id: Long? = null, var name: String? = null, var auths: List<String>? = null)
