/*
 * Top-level reverse-geocoding reply parsed by Gson; getAddressInfo passes result on only when
 * status is 0.
 */
package com.evrilia.cetlocation.track.utils

/**
 * 逆地址解析的结果实体类
 */
class AddressResponse {
    var result: AddressResult? = null
    var msg: String? = null
    var status: Int? = null

    override fun toString(): String {
        return "AddressResponse(result=$result, msg=$msg, status=$status)"
    }
}
