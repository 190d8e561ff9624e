package com.evrilia.cetuiplugin.utils

import android.content.Context

/**
 * The server address the user typed in the IpAddressView dialog. The ip keeps its scheme
 * ("http://10.0.0.1"); the port is the text typed.
 */
object IpAddressViewSpEngine {
    private const val SP_NAME = "IpAddressViewSpEngine"
    private const val IP = "ip"
    private const val PORT = "port"

    class IpBean(var ip: String?, var port: String?)

    /** Null when no address was ever stored. */
    fun getIpAndPort(context: Context): IpBean? {
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        if (!sp.contains(IP) && !sp.contains(PORT)) return null
        return IpBean(sp.getString(IP, null), sp.getString(PORT, null))
    }

    fun putIpAndPortIntoSp(context: Context, ip: String, port: String) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
            .putString(IP, ip).putString(PORT, port).apply()
    }

    /** Stores the "ip" and "port" of an install-parameter map, the ip given a scheme as the dialog does. */
    fun putIpAndPortMapInfoIntoSp(context: Context, map: Map<String, Any?>) {
        val ip = map[IP]?.toString()?.trim().orEmpty()
        putIpAndPortIntoSp(context, if (ip.isEmpty() || ip.lowercase().startsWith("http")) ip else "http://$ip", map[PORT]?.toString().orEmpty())
    }

    private val hostPattern = Regex("^https?://([A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*)$", RegexOption.IGNORE_CASE)

    /** An http(s) address of a host name or a dotted IPv4 address with each part 0-255. */
    fun isUrlValid(url: String): Boolean {
        val host = hostPattern.find(url)?.groupValues?.get(1) ?: return false
        if (!host.all { it.isDigit() || it == '.' }) return true
        val parts = host.split(".")
        return parts.size == 4 && parts.all { it.length in 1..3 && it.toInt() <= 255 }
    }
}
