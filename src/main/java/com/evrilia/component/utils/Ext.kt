/*
 * Debug logging extension, tagged with the receiver's simple class name.
 */
package com.evrilia.component.utils

import android.util.Log

object Ext {

    fun Any.TAG() = "wislog ${this::class.java.simpleName}"

    fun Any.log(string: String) {
        Log.d(TAG(), string)
    }
}
