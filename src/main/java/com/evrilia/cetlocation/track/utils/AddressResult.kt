/*
 * Result body of a reverse-geocoding reply: location, formatted_address and addressComponent are
 * filled by matching JSON key names, and any absent key stays null.
 */
package com.evrilia.cetlocation.track.utils

class AddressResult {
    /**
     * 记录逆地址解析结果的位置信息
     */
    var location: AddressPosition? = null
    /**
     * 记录逆地址解析结果的格式化后的位置信息
     */
    var formatted_address: String? = null
    /**
     * 记录逆地址解析结果的具体信息
     */
    var addressComponent: AddressComponent? = null

    override fun toString(): String {
        return "AddressResult(formatted_address=$formatted_address, location=$location, addressComponent=$addressComponent)"
    }
}
