package com.evrilia.component.net

/**
 * 请求未通过异常
 */

class RequestControllerNotThroughException(var code: Int, var msg: String) : Exception()
