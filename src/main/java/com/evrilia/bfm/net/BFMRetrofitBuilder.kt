/*
 * Static helpers that configure, but do not build, the OkHttp client builder and the Retrofit
 * builder from a BaseNetWorkConfig. getRetrofitBuilder takes a finished OkHttpClient, so the
 * client from getOkhttpClientBuilder is built first and then passed in. It is then attached
 * together with a Gson converter. Both return builders, so callers can add more settings before
 * build().
 */
package com.evrilia.bfm.net

import com.evrilia.wispower.BuildConfig
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class BFMRetrofitBuilder {
    companion object {
        fun getRetrofitBuilder(
            client: OkHttpClient,
            baseNetWorkInfo: BaseNetWorkConfig,
        ): Retrofit.Builder {
            val builder = Retrofit.Builder()
            builder.client(client)
            // An empty baseUrl is skipped, leaving the caller to set one, because Retrofit's
            // build() throws without a base URL.
            if (baseNetWorkInfo.baseUrl.isNotEmpty()) {
                builder.baseUrl(baseNetWorkInfo.baseUrl)
            }
            builder.addConverterFactory(provideDefaultConvert())
            return builder
        }

        fun getOkhttpClientBuilder(
            baseNetWorkInfo: BaseNetWorkConfig,
        ): OkHttpClient.Builder {
            // Config timeouts are read as seconds; for example, connectTimeOut 15 gives a
            // 15-second connect limit, and in OkHttp 0 means no timeout.
            val okh = OkHttpClient.Builder()
                .connectTimeout(baseNetWorkInfo.connectTimeOut.toLong(), TimeUnit.SECONDS)
                .readTimeout(baseNetWorkInfo.readTimeOut.toLong(), TimeUnit.SECONDS)
                .writeTimeout(baseNetWorkInfo.writeTimeOut.toLong(), TimeUnit.SECONDS)
                .followSslRedirects(true)
            // As a network interceptor it logs each request actually sent, redirects included;
            // a debug build prints full headers and bodies, a release build nothing.
            okh.addNetworkInterceptor(provideDefaultInterceptor())
            return okh
        }

        private fun provideDefaultConvert(): Converter.Factory {
            return GsonConverterFactory.create()
        }

        private fun provideDefaultInterceptor(): Interceptor {
            val interceptor = HttpLoggingInterceptor()
            interceptor.level =
                if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
            return interceptor
        }
    }
}
