/*
 * Plain data holder for the address details of a reverse-geocoding reply, filled by Gson from the
 * response JSON in ReverseAddressUtils. With no serialized-name annotations, Gson matches the JSON
 * keys to these property names exactly, so renaming a property such as city_code stops it from
 * being filled. Every property is nullable and stays null when its key is absent from the reply.
 */
package com.evrilia.cetlocation.track.utils

class AddressComponent {
    /**
     * 记录逆地址解析的相关address信息
     */
    var address: String? = null
    /**
     * 记录逆地址解析的城市信息
     */
    var city: String? = null
    /**
     * 记录逆地址解析的城市代码
     */
    var city_code: String? = null
    /**
     * 记录逆地址解析的位置坐标
     */
    var address_position: String? = null
    /**
     * 记录逆地址解析的县区信息
     */
    var county: String? = null
    /**
     * 记录逆地址解析的县区代码
     */
    var county_code: String? = null
    /**
     * 记录逆地址解析的国家
     */
    var nation: String? = null
    /**
     * 记录逆地址解析的poi
     */
    var poi: String? = null
    /**
     * 记录逆地址解析的poi位置
     */
    var poi_position: String? = null
    /**
     * 记录逆地址解析的省份代码
     */
    var province_code: String? = null
    /**
     * 记录逆地址解析的省份名称
     */
    var province: String? = null
    /**
     * 记录逆地址解析的街道
     */
    var road: String? = null
    /**
     * 道路距离
     */
    var road_distance: Int? = null
    /**
     * poi距离
     */
    var poi_distance:Int? = null
    /**
     * 地址距离
     */
    var address_distance:Int? = null

    override fun toString(): String {
        return "AddressComponent(address=$address, city=$city, county_code=$county_code, nation=$nation, poi_position=$poi_position, county=$county, city_code=$city_code, address_position=$address_position, poi=$poi, province_code=$province_code, province=$province, road=$road, road_distance=$road_distance, poi_distance=$poi_distance, address_distance=$address_distance)"
    }
}
