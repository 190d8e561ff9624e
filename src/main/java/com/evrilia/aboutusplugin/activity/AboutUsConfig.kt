package com.evrilia.aboutusplugin.activity

import java.io.Serializable

/**
 * What the About us screen shows (extra "about_us_info"): the update-check service's keys, the QR
 * address for the share row and the ICP text. updateType 1 checks for updates with that service,
 * any other value with the server's downloads/AppUpdate.json.
 */
class AboutUsConfig : Serializable {
    var apiKey: String? = null
    var appKey: String? = null
    var qrPath: String? = null
    var icpText: String? = null
    var updateType: Int = 1
}
