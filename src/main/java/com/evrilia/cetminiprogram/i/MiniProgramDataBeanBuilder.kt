/*
 * Fluent builder that fills one MiniProgramDataBean and hands it out after checking mpId.
 */
package com.evrilia.cetminiprogram.i

import org.json.JSONObject

class MiniProgramDataBeanBuilder {
    private val builderBean = MiniProgramDataBean()

    fun mpId(mpId: String): MiniProgramDataBeanBuilder {
        builderBean.mpId = mpId
        return this
    }

    fun redirectPath(redirectPath: String): MiniProgramDataBeanBuilder {
        builderBean.redirectPath = redirectPath
        return this
    }

    fun data(arguments: JSONObject): MiniProgramDataBeanBuilder {
        builderBean.arguments = arguments
        return this
    }

    /**
     * Returns the same bean instance on every call, so setter calls made after build change beans
     * already returned. It throws only if mpId was never set.
     */
    fun build(): MiniProgramDataBean {
        if (!builderBean.checkIsRight()) {
            throw RuntimeException("mpId can not be null")
        }
        return builderBean
    }
}
