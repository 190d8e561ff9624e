/*
 * Tells whether the installed package is marked debuggable by testing FLAG_DEBUGGABLE in its
 * ApplicationInfo flags.
 */
package com.evrilia.component.utils

import android.content.Context
import android.content.pm.ApplicationInfo

object DebugUtils {
    fun isApkInDebug(context: Context): Boolean =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
