/*
 * Holds the fields of a scanned device QR code: model, QR type and equipment account.
 */
package com.evrilia.home.bean

class DeviceQrcodeBean {
    var modelLabel: String? = null
    var qrType: String? = null
    var modelId: String? = null
    var equipmentAccountId: String? = null
}
