package com.evrilia.report.net

import com.evrilia.bfm.net.BFMRetrofitBuilder
import com.evrilia.bfm.net.BaseNetWorkConfig
import com.evrilia.report.utils.ReportConfig

/**
 * The report library's Retrofit service, made on each read from the address and token the host
 * put in ReportConfig (the token goes in the Authorization header as stored).
 */
object ReportApiService {
    val iAnalysisRepository: IAnalysisRepository
        get() {
            val config = BaseNetWorkConfig().apply { baseUrl = ReportConfig.getUrl() }
            val client = BFMRetrofitBuilder.getOkhttpClientBuilder(config).addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", ReportConfig.token).build())
            }.build()
            return BFMRetrofitBuilder.getRetrofitBuilder(client, config).build()
                .create(IAnalysisRepository::class.java)
        }
}
