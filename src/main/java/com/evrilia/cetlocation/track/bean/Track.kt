/*
 * Holds one track segment as an ordered list of points and derives its length in metres by summing
 * great-circle distances between consecutive points.
 */
package com.evrilia.cetlocation.track.bean

import kotlin.math.pow
import kotlin.math.roundToLong

class Track {
    /**
     * 用于容纳多个轨迹点位
     */
    var points: ArrayList<Point> = arrayListOf()

    /**
     * 获取轨迹距离单位M
     * @return 单位：m / 米
     */
    val distance: Double
        get() {
        var distance = 0.0
        // For n points this sums n-1 legs, so a track with 0 or 1 point has distance 0.0.
        points.forEachIndexed { index, point ->
            if (index + 1 <= points.lastIndex) {
                distance += gps2m(
                    point.latitude,
                    point.longitude,
                    points[index + 1].latitude,
                    points[index + 1].longitude
                )
            }
        }
        return distance
    }

    override fun toString(): String {
        return "Track(points=$points)"
    }

    private fun gps2m(
        latA: Double,
        lngA: Double,
        latB: Double,
        lngB: Double
    ): Double {
        val earthR = 6378137.0

//        弧度=度*PI/180
//        两点的纬度弧度:
        val radLatA: Double = latA * Math.PI / 180.0
        val radLatB: Double = latB * Math.PI / 180.0
//        两点的经度弧度:
        val radLngA: Double = lngA * Math.PI / 180.0
        val radLngB: Double = lngB * Math.PI / 180.0
        val x: Double = Math.sin((radLatA - radLatB) / 2) // 纬度差、经度差的半角正弦
        val y: Double = Math.sin((radLngA - radLngB) / 2)
        // Haversine distance on a sphere with the equatorial radius 6378137 m.
        val s = 2 * Math.asin(
            Math.sqrt(x.pow(2.0) + (Math.cos(radLatA) * Math.cos(radLatB) * y.pow(2.0)))
        ) * earthR
        // Rounds to four decimals, e.g. 12.345678 becomes 123457 / 10000 = 12.3457.
        return (s * 10000.0).roundToLong() / 10000.00 //米
    }
}
