/*
 * Pairs a typeId with a deviceId; the companion holds one fixed type code, TYPE_DEVICE.
 */
package com.evrilia.component.bean

data class ModelLabelResult(val typeId: Int, val deviceId: Int) {
    companion object {
        const val TYPE_DEVICE = 20104
    }
}
