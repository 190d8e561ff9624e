package com.evrilia.cetlocation.track.bean

/**
 * 轨迹点位
 * @param speed 速度 m/s（系统定位为Float，其他定位源为Double）
 * @param time 定位时间（毫秒）
 */
class Point(var latitude: Double, var longitude: Double, var speed: Number, var time: Long) {
    override fun toString(): String {
        return "Point(latitude=$latitude, longitude=$longitude, speed=$speed, time=$time)"
    }
}
