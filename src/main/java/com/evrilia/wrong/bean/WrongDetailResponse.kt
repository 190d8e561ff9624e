/*
 * Holds three date fields as nullable strings, each null until it is assigned.
 */
package com.evrilia.wrong.bean

class WrongDetailResponse {
    var commissiondate: String? = null

    //上次定检日期
    var lastpretestdate: String? = null

    var lastoverhauldate: String? = null

}
