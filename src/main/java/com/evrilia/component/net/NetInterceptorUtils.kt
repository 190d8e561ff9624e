/*
 * Supplies an OkHttp interceptor that copies the stored token, user ID and tenant project ID into
 * headers on each outgoing request before passing it on.
 */
package com.evrilia.component.net

import com.evrilia.component.utils.MKKVInstance

import okhttp3.Interceptor

object NetInterceptorUtils {

    fun provideHeaderInterceptor(): Interceptor {
        return Interceptor { chain ->
            val builder = chain.request().newBuilder()
            val token = MKKVInstance.instance.getSpString("sp_key_token")
            val userId = MKKVInstance.instance.getSpString("sp_user_id_key")
            val projectId = MKKVInstance.instance.getSpString("tenant_pro_id")
            if (token.isNotEmpty()) {
                builder.addHeader("Authorization", token)
            }
            // X-Auth-Tenant depends on the user ID being present, not on projectId, so it may be
            // sent empty.
            if (userId.isNotEmpty()) {
                builder.addHeader("User-ID", userId)
                builder.addHeader("X-Auth-Tenant", projectId)
            }
            chain.proceed(builder.build())
        }
    }
}
