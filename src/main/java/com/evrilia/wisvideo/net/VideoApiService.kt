/*
 * Hands out IVideoRepository proxies built from the shared ComponentApplication.retrofits
 * instance.
 */
package com.evrilia.wisvideo.net

import com.evrilia.component.ComponentApplication

object VideoApiService {
    /**
     * Renames the Java getter so it doesn't clash with getIVideoApiRepository; each read calls
     * create again.
     */
    @get:JvmName("iVideoApiRepository")
    val iVideoApiRepository: IVideoRepository get() = getIVideoApiRepository()

    fun getIVideoApiRepository(): IVideoRepository = ComponentApplication.retrofits.create(IVideoRepository::class.java)
}
