/*
 * Holds the launch parameters for one mini program; only mpId is required.
 */
package com.evrilia.cetminiprogram.i

import org.json.JSONObject

class MiniProgramDataBean {
    var mpId: String? = null
    var redirectPath: String? = null
    var arguments: JSONObject? = null

    /**
     * An empty mpId still passes; only null fails.
     */
    fun checkIsRight(): Boolean {
        return mpId != null
    }
}
