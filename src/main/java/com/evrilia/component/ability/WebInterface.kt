/*
 * Forwards calls from page script in a WebView to native code: each @JavascriptInterface method
 * passes a fixed action name, one of the companion constants, and a payload to the single optional
 * callback block, which the receiver dispatches on by name. While block is null, every call is
 * dropped. Android runs these methods on a WebView background thread, not the main thread, so
 * block must move any UI work to the main thread.
 */
package com.evrilia.component.ability

import android.webkit.JavascriptInterface

/**
 * block gets the action name first and the payload second; it can be reassigned at any time, and
 * each later call uses the current value.
 */
class WebInterface(var block:((String,Any?)->Unit)?=null){

    @JavascriptInterface
    fun navBack(msg: String){
        block?.let { it("navBack",msg) }
    }

    @JavascriptInterface
    fun tokenInvalid(msg: String){
        // Only the action name reaches block here and in scancode: msg is not passed on, and the
        // payload is an empty string.
        block?.let { it(FUNCTION_TOKEN_INVALID,"") }
    }

    /**
     * 扫码
     */
    @JavascriptInterface
    fun scancode(msg: String){
        block?.let { it(FUNCTION_SCAN,"") }
    }

    /**
     * 图片下载
     */
    @JavascriptInterface
    fun saveImageToPhotosAlbum(obj: String){
       block?.let { it(FUNCTION_DOWNLOAD, obj) }
    }

    /**
     * 项目列表切换
     */
    @JavascriptInterface
    fun currentProjectChange(obj: String){
        block?.let { it(PROJECT_CHANGE, obj) }
    }

    @JavascriptInterface
    fun chooseImage(obj: String){
        block?.let { it(CHOOSE_IMG, obj) }
    }

    /**
     * 保存工单
     */
    @JavascriptInterface
    fun saveOrder(obj: String){
        block?.let { it(SAVE_ORDER, obj) }
    }

    /**
     * 获取工单列表
     */
    @JavascriptInterface
    fun getCacheOrder(obj: String){
        block?.let { it(GET_ORDER, obj) }
    }
    /**
     * 删除缓存工单
     */
    @JavascriptInterface
    fun deleteCacheOrder(obj: String){
        block?.let { it(DELETE_ORDER, obj) }
    }
    companion object{
        const val JS_SPACE_NAME = "injectedObject"
        const val FUNCTION_SCAN = "scancode"
        const val FUNCTION_BACK = "navBack"
        const val FUNCTION_TOKEN_INVALID = "tokenInvalid"
        const val FUNCTION_DOWNLOAD = "saveImageToPhotosAlbum"
        const val PROJECT_CHANGE = "currentProjectChange"
        const val CHOOSE_IMG = "chooseImage"
        const val SAVE_ORDER = "saveOrder"
        const val GET_ORDER = "getCacheOrder"
        const val DELETE_ORDER = "deleteCacheOrder"

    }
}
