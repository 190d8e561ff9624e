/*
 * Holds the fields of AppUpdate.json; releaseNote is a list of strings and is empty by default.
 */
package com.evrilia.cetupdate.bean

/** The self-hosted downloads/AppUpdate.json. */
class UpdateBean {
    var versionCode: Int = 0
    var forceUpdate: Boolean = false
    var apkName: String = ""
    var releaseNote: List<String> = emptyList()
}
