/*
 * Starts and stops location tracking done by `LocationService`. `startLocation` checks providers,
 * then stores the caller's callback in the service's shared `callBackMap` under a random UUID key.
 * It clears the callback from the config bean, sends the bean to the service by `Intent`, and
 * returns the key. `stopLocation` later removes the callback by that key.
 */
package com.evrilia.cetlocation.location

import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.evrilia.cetlocation.location.bean.CETLocationConfigBean
import com.evrilia.cetlocation.location.bean.LocationRequestBuilder
import com.evrilia.cetlocation.location.service.LocationService
import com.evrilia.cetlocation.location.utils.LocationUtils
import java.io.IOException
import java.util.Locale
import java.util.UUID

object CETLocationInterface {

    /**
     * Returned by `startLocation` in place of a key; a UUID string never equals either code.
     */
    const val NET_OR_GPS_ERROR = "-1"
    const val NOT_SUPPORT_LOCATION = "-2"

    fun startLocation(context: Context, bean: CETLocationConfigBean): String {
        // Checks that any provider is on first, then the best provider for the bean's mode.
        if (!isLocServiceEnable(context)) return NET_OR_GPS_ERROR
        if (!judgeIsLocationEnable(context, bean)) return NOT_SUPPORT_LOCATION
        val key = UUID.randomUUID().toString()
        // Throws if the bean has no callback; this happens only after both checks pass.
        LocationService.callBackMap[key] = bean.callBack!!
        bean.key = key
        // Cleared so that the Intent extra carries only the config; the service finds the callback
        // by `key`.
        bean.callBack = null
        val intent = Intent(context, LocationService::class.java)
        intent.putExtra("bean", bean)
        ContextCompat.startForegroundService(context, intent)
        return key
    }

    /**
     * Only drops the callback; the service itself is not stopped here.
     */
    fun stopLocation(key: String) {
        LocationService.callBackMap.remove(key)
    }

    /**
     * Returns a new builder on each access.
     */
    val locationBuilder: LocationRequestBuilder get() = LocationRequestBuilder()

    fun isLocServiceEnable(context: Context): Boolean {
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        val gps = locationManager
            .isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = locationManager
            .isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        return gps || network
    }

    @Throws(IOException::class)
    fun getAddressName(context: Context, location: Location): List<Address> {
        val geocoder = Geocoder(context, Locale.getDefault())
        // Asks for at most one address; a null result becomes an empty list.
        return geocoder.getFromLocation(location.latitude, location.longitude, 1) ?: emptyList()
    }

    private fun judgeIsLocationEnable(
        context: Context,
        bean: CETLocationConfigBean
    ): Boolean {
        val criteria = LocationUtils.getCommonCriteria(bean.locationMode)
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // `enabledOnly` is `true`, so only providers that are already enabled are considered.
        val bestProvider = locationManager.getBestProvider(criteria, true)
        return locationManager.isProviderEnabled(bestProvider ?: "")
    }

}
