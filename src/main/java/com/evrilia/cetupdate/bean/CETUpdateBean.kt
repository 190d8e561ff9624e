package com.evrilia.cetupdate.bean

/** An offered update: the update-check service's "data", or built from AppUpdate.json. */
class CETUpdateBean {
    var buildVersion: String? = null
    var downloadURL: String = ""
    var needForceUpdate: Boolean = false
    var buildHaveNewVersion: Boolean = false
    var buildUpdateDescription: String? = null
}
