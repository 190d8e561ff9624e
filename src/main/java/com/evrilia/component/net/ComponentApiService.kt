/*
 * Hands out the IComponentRepository implementation from ComponentApplication.retrofits; the
 * property and the function each call create on every access.
 */
package com.evrilia.component.net

import com.evrilia.component.ComponentApplication

object ComponentApiService {
    @get:JvmName("iComponentApiRepository")
    val iComponentApiRepository: IComponentRepository get() = getIComponentApiRepository()

    /**
     * 获取系统通用接口
     */
    fun getIComponentApiRepository(): IComponentRepository {
        return ComponentApplication.retrofits.create<IComponentRepository>(IComponentRepository::class.java)
    }
}
