package com.evrilia.cetuiplugin.utils

/** The share service's answer. */
class ShareResponse(var code: Int? = null, var msg: String? = null, var data: ShareBean? = null)

/** platform holds "1" (iOS) and/or "2" (Android). */
class ShareBean(var urlStr: String? = null, var appName: String? = null, var platform: List<String>? = null)
