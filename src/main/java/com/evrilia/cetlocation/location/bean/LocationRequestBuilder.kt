/*
 * Fluent setter chain over one config bean; build returns that same instance.
 */
package com.evrilia.cetlocation.location.bean

import android.location.Location

class LocationRequestBuilder {
    /**
     * Only the callback and interval are set here; key and accuracy keep the bean's defaults.
     */
    private val bean = CETLocationConfigBean()

    fun callBack(block: (Location) -> Unit): LocationRequestBuilder {
        bean.callBack = block
        return this
    }

    fun interval(interval: Long): LocationRequestBuilder {
        bean.interval = interval
        return this
    }

    fun build(): CETLocationConfigBean = bean
}
