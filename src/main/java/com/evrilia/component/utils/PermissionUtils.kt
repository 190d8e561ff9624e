/*
 * Asks for Android runtime permissions in fixed groups, checks whether location can work at all,
 * and sends the user to the matching system settings page. getPermission passes its list to
 * XXPermissions and reacts in two places. A full grant runs the caller's lambda. A denial marked
 * permanent opens PermissionDialog, and the dialog's answer may lead to the app details screen.
 * The location helpers use only the platform LocationManager and AlertDialog.
 */
package com.evrilia.component.utils

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import com.evrilia.component.dialog.PermissionDialog
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

/**
 * Runtime permissions through XXPermissions. The callback runs only when every permission asked
 * for is granted; a permission refused for good offers the app's settings page.
 */
object PermissionUtils {
    val STORE_PERMISSION = arrayListOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    val LOCATION_PERMISSION = arrayListOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    val BACKGROUND_PERMISSION = arrayListOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)

    fun getPermission(activity: Activity, permissions: List<String>, granted: () -> Unit) {
        // The list is spread into varargs. The anonymous callback keeps a reference to the
        // activity until XXPermissions replies.
        XXPermissions.with(activity).permission(*permissions.toTypedArray()).request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                // A partial grant, where all is false, runs nothing here.
                if (all) granted()
            }

            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                // Without a permanent refusal the method ends quietly, and the next call asks
                // again.
                if (!never) return
                // Each name shown is the part after its last dot, joined by "、". So if both
                // location permissions are refused, the dialog reads
                // "ACCESS_FINE_LOCATION、ACCESS_COARSE_LOCATION".
                PermissionDialog.showPermissionsErrorDialog(activity, permissions.joinToString("、") { it.substringAfterLast('.') },
                    object : PermissionDialog.OnResult {
                        override fun onSuccess(code: String) {
                            // Only the result "1" opens this package's details settings page; any
                            // other code does nothing.
                            if (code == "1") activity.startActivity(
                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                            )
                        }
                    }).show()
            }
        })
    }

    /** True when the GPS or the network location provider is on. */
    fun isLocServiceEnable(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // One enabled provider is enough, so network-only location counts as enabled.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /** Asks the user to turn on the location service, opening its settings page. */
    fun showIsLocServiceDialog(activity: Activity, msg: String) {
        AlertDialog.Builder(activity).setMessage(msg)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ -> activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
            .show()
    }
}
