package com.evrilia.operationplugin.net

import com.evrilia.operationplugin.handler.CrashHandler

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class NetExceptionInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        try {
            return chain.proceed(request)
        } catch (e: Exception) {

            // Rethrow the same exception type with the failing path and stack trace as message; a
            // type that can't be made from a message is rethrown as it is
            val errorMsg = getNetError(request,e)
            val throwable = runCatching {
                e::class.java.getConstructor(String::class.java).newInstance(errorMsg)
            }.getOrDefault(e)
            throw throwable
        }
    }

    private fun getNetError(request: Request,e: Exception): String {

        return "错误接口:" + request.url.encodedPath + "\n"+CrashHandler.commonHandleException(e)
    }
}
