package com.evrilia.wisvideo.net

import com.evrilia.component.ComponentApplication

object VideoApiService {
    /**
     * Each call creates a new proxy from the shared Retrofit instance.
     */
    fun getIVideoApiRepository(): IVideoRepository = ComponentApplication.retrofits.create(IVideoRepository::class.java)
}
