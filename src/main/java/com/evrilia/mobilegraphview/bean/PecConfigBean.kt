package com.evrilia.mobilegraphview.bean

import java.io.Serializable

/**
 * Where the graph pages come from: the server address ("http://ip:port/"), the token (without
 * "Bearer ") and the user the pages are opened for.
 */
class PecConfigBean(
    var token: String? = null,
    var address: String? = null,
    var userName: String = "admin"
) : Serializable
