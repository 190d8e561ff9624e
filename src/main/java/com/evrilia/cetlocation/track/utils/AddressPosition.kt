/*
 * Longitude and latitude pair used both as the request input and as a parsed result location.
 */
package com.evrilia.cetlocation.track.utils

/**
 * 记录逆地址解析的相关位置信息
 */
class AddressPosition(var lon: Double?, var lat: Double?) {
    override fun toString(): String {
        return "AddressPosition(lon=$lon, lat=$lat)"
    }
}
