package com.evrilia.cetupdate.bean

/** The update-check service's answer: code 0 is ok. */
class PgyResponseBean {
    var code: Int = -1
    var data: CETUpdateBean? = null
}
