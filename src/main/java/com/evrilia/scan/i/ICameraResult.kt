package com.evrilia.scan.i

import com.huawei.hms.ml.scan.HmsScan

/**
 * Description: 扫码结果面板
 */
internal interface ICameraResult {
    /**
     * This method is used to show the recognition results.
     * @param [hmsScans] the [HmsScan] of recognition result
     */
    fun updateScanInfo(hmsScans: Array<HmsScan>)

    /**
     * This method is used to clear result info when there is no valid hmsScan.
     */
    fun clearScanInfo()
}
