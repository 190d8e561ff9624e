/*
 * Starts QR scanning in one of two ways. startScan asks for camera and storage-read permissions.
 * Only when every permission is granted does it start ScanActivity for a result with REQUEST_CODE
 * and leave the optional result callback in the shared ScanEnvironment.scanBlock. A denial shows a
 * toast instead. startHuaweiCamera skips the permission request and hands scanning to HMS Scan Kit
 * in photo mode, limited to QR codes.
 */
package com.evrilia.scan

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.evrilia.scan.activity.ScanActivity
import com.evrilia.scan.bean.CETScanBean
import com.evrilia.scan.environment.ScanEnvironment
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions

object CameraStartUtils {

    const val SUCCESS_CODE = 1888
    const val SUCCESS_INFO = "success_info"
    const val REQUEST_CODE = 1777

    fun startScan(
        activity: Activity,
        block: ((CETScanBean, suc: Boolean) -> Boolean)? = null
    ) {

        XXPermissions.with(activity).permission(
            Permission.READ_EXTERNAL_STORAGE,
            Permission.CAMERA
        ).request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                // A partial grant leaves all false, so nothing happens: no activity starts and no
                // toast is shown.
                if (all) {
                    val intent = Intent(activity, ScanActivity::class.java)
                    activity.startActivityForResult(intent, REQUEST_CODE)
                    ScanEnvironment.scanBlock = block
                }
            }

            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                super.onDenied(permissions, never)
                Toast.makeText(activity.applicationContext, R.string.open_permission, Toast.LENGTH_SHORT).show()
            }
        })
    }

    fun startHuaweiCamera(
        activity:Activity,
        options:HmsScanAnalyzerOptions? = null
    ){

        // This uses the same REQUEST_CODE as startScan, so the caller's onActivityResult cannot
        // tell the two flows apart by request code alone.
        ScanUtil.startScan(
            activity,
            REQUEST_CODE,
            HmsScanAnalyzerOptions.Creator()
                .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE)
                .setPhotoMode(true)
                .create()
        )
    }
}
