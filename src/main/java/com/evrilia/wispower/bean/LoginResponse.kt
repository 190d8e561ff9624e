/*
 * Holds a login reply: token, id and User, all nullable, with toString showing only the token.
 */
package com.evrilia.wispower.bean

import com.evrilia.component.bean.User

open class LoginResponse(
    open val token:String?="",
    val id :String?="",
    val user : User? = null
){
    override fun toString(): String {
        return "LoginResponse(token='$token')"
    }
}
