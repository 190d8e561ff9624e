package com.evrilia.wrong.net

import com.evrilia.component.ComponentApplication

object WrongRepository {
    /**
     * Each call builds a new service proxy from the shared Retrofit instance.
     */
    fun projectImp(): IWrongService = ComponentApplication.retrofits.create(IWrongService::class.java)
}
