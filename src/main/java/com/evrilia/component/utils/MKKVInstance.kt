package com.evrilia.component.utils

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import com.evrilia.component.ComponentApplication
import com.evrilia.component.constants.Constants

/**
 * The app's key-value store (the MMKV role). MMKV is native only, so the values live in the
 * SharedPreferences file Constants.SP_NAME; a Parcelable is kept as its marshalled bytes in Base64.
 */
class MKKVInstance private constructor() {
    private var context: Context? = null

    private val sp: SharedPreferences
        get() = (context ?: ComponentApplication.application)
            .getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE)

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    /** "" when nothing is stored. */
    fun getSpString(key: String): String = sp.getString(key, null) ?: ""

    fun putString(key: String, value: String?) = sp.edit().putString(key, value).apply()

    fun getBoolean(key: String, default: Boolean): Boolean = sp.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun remove(key: String) = sp.edit().remove(key).apply()

    fun putParcelableInfo(key: String, value: Parcelable) {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            putString(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP))
        } finally {
            parcel.recycle()
        }
    }

    /** Null when nothing (or something unreadable) is stored under the key. */
    fun <T : Parcelable> getParcelableInfo(key: String, clazz: Class<T>): T? {
        val bytes = getSpString(key).takeIf { it.isNotEmpty() }?.let { Base64.decode(it, Base64.NO_WRAP) } ?: return null
        val parcel = Parcel.obtain()
        return try {
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            @Suppress("UNCHECKED_CAST")
            (clazz.getField("CREATOR").get(null) as Parcelable.Creator<T>).createFromParcel(parcel)
        } catch (e: Exception) {
            null
        } finally {
            parcel.recycle()
        }
    }

    companion object {
        val instance: MKKVInstance by lazy { MKKVInstance() }

        @JvmName("instance")
        fun getInstance(): MKKVInstance = instance
    }
}
