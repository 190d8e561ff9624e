/*
 * Supplies an IHomeRepository proxy, which Retrofit builds anew from the shared
 * ComponentApplication instance on every property read.
 */
package com.evrilia.home.net

import com.evrilia.component.ComponentApplication

/**
 * 网络请求实现对象
 */
object HomeApiService {

    val iAppApiRepository: IHomeRepository
        get() = ComponentApplication.retrofits.create(IHomeRepository::class.java)

}
