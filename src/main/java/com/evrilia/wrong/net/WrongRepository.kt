/*
 * Builds a new IWrongService from the shared Retrofit instance on every call.
 */
package com.evrilia.wrong.net

import com.evrilia.component.ComponentApplication

object WrongRepository {
    fun service(): IWrongService = ComponentApplication.retrofits.create(IWrongService::class.java)
}
