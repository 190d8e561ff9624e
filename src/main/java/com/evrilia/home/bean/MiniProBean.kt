/*
 * Describes a mini program launch target: its id, JSON arguments and redirect path.
 */
package com.evrilia.home.bean

import org.json.JSONObject

class MiniProBean {
    var mpId: String? = null
    var arguments: JSONObject? = null
    var redirectPath: String? = null
}
