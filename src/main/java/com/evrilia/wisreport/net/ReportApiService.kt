/*
 * Builds the report API from the application's Retrofit instance, creating a new service proxy on
 * every access.
 */
package com.evrilia.wisreport.net

import com.evrilia.component.ComponentApplication

object ReportApiService {

    val iReportApiRepository: IReportRepository
        get() = ComponentApplication.getRetrofits()
            .create(IReportRepository::class.java)

}
