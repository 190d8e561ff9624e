package com.evrilia.scan.environment

import android.content.Context

import com.evrilia.scan.bean.CETScanBean

/**
 * Description: 扫码的环境
 */
internal object ScanEnvironment {
    //扫码回调
    var scanBlock: ((CETScanBean, Boolean) -> Boolean)? = null
    //扫码使用的上下文
    var scanApplication: Context? = null
}
