/*
 * Builds the criteria LocationService passes to getBestProvider, with only the accuracy left to
 * the caller.
 */
package com.evrilia.cetlocation.location.utils

import android.location.Criteria

object LocationUtils {
    /**
     * 定位条件：给定精度，需要速度（轨迹按速度过滤），不需要海拔和方向
     * @param mode Criteria.ACCURACY_FINE / ACCURACY_COARSE
     */
    fun getCommonCriteria(mode: Int): Criteria {
        val criteria = Criteria()
        criteria.accuracy = mode
        criteria.isSpeedRequired = true
        criteria.isAltitudeRequired = false
        criteria.isBearingRequired = false
        criteria.isCostAllowed = true
        // Asks for low power and allows cost, so providers that may incur charges are not
        // excluded.
        criteria.powerRequirement = Criteria.POWER_LOW
        return criteria
    }
}
