package com.evrilia.report.utils

import android.Manifest
import android.app.Activity

/** Asks for the storage permissions that saving an export needs. */
object PermissionUtils {
    fun getStorePermission(activity: Activity) {
        com.evrilia.cetuiplugin.utils.PermissionUtils.getPermission(
            activity,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {}
    }
}
