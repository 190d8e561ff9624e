/*
 * A saved account entry whose equals compares only user, so the password never affects equality.
 */
package com.evrilia.wispower.bean

class UserPasswordBean(var user :String="",var password :String=""){
    override fun equals(other: Any?): Boolean {
        return if (other is UserPasswordBean) other.user == user
        else false
    }
}
