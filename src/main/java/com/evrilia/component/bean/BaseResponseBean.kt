package com.evrilia.component.bean

/**
 * 基础网络请求返回bean
 */
data class BaseResponseBean<T>(var data: T? = null,
                               var code: Int? = -1,
                               var msg: String? = "",
                               var total: Int? = 0)
