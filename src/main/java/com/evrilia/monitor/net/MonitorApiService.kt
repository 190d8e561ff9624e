/*
 * Each read of the property asks the shared Retrofit instance to create a new repository proxy.
 */
package com.evrilia.monitor.net

import com.evrilia.component.ComponentApplication

object MonitorApiService {
    val iMonitorApiRepository: IMonitorRepository
        get() {
            return ComponentApplication.retrofits.create(IMonitorRepository::class.java)
        }
}
