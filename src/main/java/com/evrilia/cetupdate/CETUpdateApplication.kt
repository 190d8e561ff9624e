/*
 * Holds the Application whose package data the update utilities read, so init must run before any
 * of them is used.
 */
package com.evrilia.cetupdate

import android.app.Application
import android.content.pm.PackageManager
import android.util.Log

object CETUpdateApplication {

    internal lateinit var application: Application

    fun init(application: Application) {
        this.application = application
    }

    fun getVersionName(): String {
        var verName = ""
        val packageManager: PackageManager = application.packageManager
        try {
            // Stays an empty string when the package lookup throws.
            verName = packageManager.getPackageInfo(application.packageName, 0).versionName
        } catch (e: Exception) {
            Log.e("CETUpdateApplication", e.message ?: "")
        }
        return verName
    }
}
