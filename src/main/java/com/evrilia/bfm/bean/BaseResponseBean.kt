/*
 * Wraps a server reply: nullable payload plus status code, message and total count.
 */
package com.evrilia.bfm.bean

data class BaseResponseBean<T>(
     var data: T? = null,
    var code: Int? = -1,
    var msg: String? = "",
    var total: Int? = 0
)
