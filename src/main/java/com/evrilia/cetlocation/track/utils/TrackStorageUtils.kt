/*
 * Persists tracks in one SharedPreferences file, storing one JSON array of Track segments per key.
 * Each write reads the whole array, changes it in memory and writes it back with apply(), which
 * updates the in-memory preferences at once and saves to disk in the background.
 */
package com.evrilia.cetlocation.track.utils

import android.content.Context
import com.evrilia.cetlocation.track.bean.Point
import com.evrilia.cetlocation.track.bean.Track
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object TrackStorageUtils {
    /**
     * Also read and written by CETTrackInterface.insertNewTrack, so both must keep the same JSON
     * layout.
     */
    const val SP_NAME = "TRACK_STORAGE"
    /**
     * 保存轨迹到本地存储
     */
    fun saveTrackToLocal(context: Context, key: String, point: Point) {
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        val string = sp.getString(key, "")
        //判断已存轨迹信息是否为空
        val list: ArrayList<Track> = if (string.isNullOrEmpty()) {
            ArrayList()
        } else {
            Gson().fromJson(string, object : TypeToken<ArrayList<Track>>() {}.type)
        }
        // 轨迹被清空后仍有定位回调时，先建一条新轨迹
        if (list.isEmpty()) {
            list.add(Track())
        }
        // Appends to the last segment, which is the one insertNewTrack opened when tracking
        // started.
        list.last().points.add(point)
        sp.edit().putString(key, Gson().toJson(list)).apply()
    }

    /**
     * 读取本地存储轨迹
     */
    fun getTrackInfo(context: Context, key: String): ArrayList<Track> {
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        val string = sp.getString(key, "")
        // A missing key yields a new empty list rather than null.
        return if (string.isNullOrEmpty()) {
            ArrayList()
        } else {
            Gson().fromJson(string, object : TypeToken<ArrayList<Track>>() {}.type)
        }
    }
    /**
     * 清空某条轨迹信息
     */
    fun clearTrackInfo(context: Context, key: String) {
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        // Removes the key entirely, dropping every segment stored under it.
        sp.edit().remove(key).apply()
    }
}
