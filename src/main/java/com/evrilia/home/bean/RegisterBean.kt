/*
 * Pairs a registration id with a user id, both empty strings by default.
 */
package com.evrilia.home.bean

class RegisterBean {
    var regId = ""
    var userId = ""
}
