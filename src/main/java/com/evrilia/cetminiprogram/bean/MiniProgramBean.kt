package com.evrilia.cetminiprogram.bean

/** A mini program's package on the server: its md5 and the path of its wgt under the host. */
class MiniProgramBean {
    var mpId: String? = null
    var md5: String? = null
    var filePath: String? = null
}
