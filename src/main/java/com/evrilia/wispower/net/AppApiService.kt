/*
 * Supplies the login API by asking the shared Retrofit instance to build it on each access.
 */
package com.evrilia.wispower.net

import com.evrilia.component.ComponentApplication

object AppApiService {
    val iAppApiRepository: IAppRepository
        get() = ComponentApplication.retrofits.create(IAppRepository::class.java)
}
