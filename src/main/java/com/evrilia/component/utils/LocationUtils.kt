/*
 * Sends the device's last known position to the server as the user's current location, after
 * converting it with aMap2Baidu. location picks a cached fix, builds a BaiduLatLng with the
 * logged-in user's id, and posts it from a background coroutine. PlatformManager.isFusionPlatform
 * chooses which of the two endpoints receives it.
 */
package com.evrilia.component.utils

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.location.LocationManager
import android.util.Log
import com.evrilia.component.ComponentApplication
import com.evrilia.component.bean.BaiduLatLng
import com.evrilia.component.manager.PlatformManager
import com.evrilia.component.net.ComponentApiService
import com.huawei.hms.maps.model.LatLng
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object LocationUtils {
    /**
     * Equals π·3000/180, about 52.36; it scales the coordinates inside sin and cos in aMap2Baidu.
     */
    private const val X_PI = Math.PI * 3000.0 / 180.0

    /**
     * Reports the device's last known position (BD-09) as the user's current location.
     */
    @SuppressLint("MissingPermission")
    fun location(application: Application) {
        val manager = application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Uses the GPS fix first and the network fix if GPS has none; runCatching turns a
        // missing-permission exception into null, and a null result ends the call without
        // reporting anything.
        val location = runCatching {
            manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                ?: manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        }.getOrNull() ?: return
        val baidu = aMap2Baidu(LatLng(location.latitude, location.longitude))
        // Sends an empty id when no user is logged in.
        val bean = BaiduLatLng(baidu.latitude, baidu.longitude, ComponentApplication.getUser()?.id ?: "")
        // GlobalScope keeps the request running after the caller is gone; a failure is only
        // logged, never rethrown.
        GlobalScope.launch {
            try {
                if (PlatformManager.isFusionPlatform()) ComponentApiService.iComponentApiRepository.updateLocationForFusion(bean)
                else ComponentApiService.iComponentApiRepository.updateLocation(bean)
            } catch (e: Exception) {
                Log.e("LocationUtils", e.message ?: "")
            }
        }
    }

    /** GCJ-02 (AMap, HMS in China) to BD-09 (Baidu). */
    fun aMap2Baidu(latLng: LatLng): LatLng {
        // Treats longitude as x and latitude as y, perturbs the radius and angle slightly, and
        // then shifts the result. For (0, 0), z is 0 and theta is 0.000003, so the output is
        // latitude 0.006 and longitude 0.0065.
        val x = latLng.longitude
        val y = latLng.latitude
        val z = sqrt(x * x + y * y) + 0.00002 * sin(y * X_PI)
        val theta = atan2(y, x) + 0.000003 * cos(x * X_PI)
        return LatLng(z * sin(theta) + 0.006, z * cos(theta) + 0.0065)
    }
}
