/*
 * Receives a mini program event by app id, with a reply callback.
 */
package com.evrilia.cetminiprogram.i

interface MiniProgramEventCallBack {
    fun onMiniProgramEventCallBack(appId: String, event: String, data: Any?, callback: (String) -> Unit)
}
