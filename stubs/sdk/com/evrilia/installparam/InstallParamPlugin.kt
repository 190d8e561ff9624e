// Stand-in for the install-parameter plugin (a wrapper of an install-attribution service that
// hands the app the parameters its download link carried, here the server's ip and port). The
// service can't be had: this one answers "no parameters" unless a caller has set them with
// setInstallParams, so login falls back to the IP dialog.
package com.evrilia.installparam

import android.app.Application
import android.content.Context

object InstallParamPlugin {
    private var params: Map<String, String>? = null

    @JvmStatic
    fun init(application: Application, appKey: String) {
    }

    /** The parameters the next getInstallInfo answers with (null: none). */
    @JvmStatic
    fun setInstallParams(map: Map<String, String>?) {
        params = map
    }

    @JvmStatic
    fun getInstallInfo(context: Context, block: (Boolean, Map<String, String>?, String?) -> Unit) {
        val map = params
        if (map.isNullOrEmpty()) block(false, null, "no install parameters") else block(true, map, null)
    }
}
