package com.evrilia.cetlocation.location.bean

import android.location.Criteria
import android.location.Location
import java.io.Serializable

/**
 * 定位配置，作为 "bean" 传给 LocationService
 */
class CETLocationConfigBean : Serializable {
    /**
     * 定位回调，启动服务前存入 LocationService.callBackMap 并置空
     */
    @Transient
    var callBack: ((Location) -> Unit)? = null

    /**
     * 回调在 LocationService.callBackMap 中的key
     */
    var key: String? = null

    /**
     * 定位精度，Criteria.ACCURACY_FINE / ACCURACY_COARSE
     */
    var locationMode: Int = Criteria.ACCURACY_FINE

    /**
     * 定位的轮询时间（毫秒）
     */
    var interval: Long = 5 * 1000L
}
