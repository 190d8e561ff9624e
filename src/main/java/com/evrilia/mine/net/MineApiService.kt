/*
 * Creates an IMineRepository from the shared Retrofit instance on each call.
 */
package com.evrilia.mine.net

import com.evrilia.component.ComponentApplication

object MineApiService {
    fun getIAppApiRepository(): IMineRepository {
        return ComponentApplication.retrofits.create(IMineRepository::class.java)
    }
}
