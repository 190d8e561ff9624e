/*
 * Response wrapper with nullable code, message and feedback payload.
 */
package com.evrilia.bfm.utils

class BFMFeedbackResponse {
    var code: Int? = null
    var msg: String? = null
    var data: BFMFeedbackBean? = null
}
