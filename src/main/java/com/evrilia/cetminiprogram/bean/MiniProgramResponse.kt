package com.evrilia.cetminiprogram.bean

/** The answer of the mini-program check: code 0 with data when the server holds the program. */
class MiniProgramResponse {
    var code: Int = -1
    var data: MiniProgramBean? = null
}
