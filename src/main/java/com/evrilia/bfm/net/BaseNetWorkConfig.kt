/*
 * Mutable network settings holder; fields start empty or zero until callers set them.
 */
package com.evrilia.bfm.net

/**
 * Retrofit/OkHttp 的基础配置；超时单位为秒，baseUrl 为空时不设置
 */
class BaseNetWorkConfig {
    var baseUrl: String = ""
    var connectTimeOut: Long = 0
    var readTimeOut: Long = 0
    var writeTimeOut: Long = 0
}
