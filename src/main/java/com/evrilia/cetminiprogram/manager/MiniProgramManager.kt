/*
 * Keeps mini-program settings in one private SharedPreferences file: a test-version flag, a file
 * host URL, and one version record per mini-program stored as Gson JSON. Each record's key is a
 * fixed prefix followed by the mpId. Every method reaches the preferences through
 * MiniProgramDelegate.application, so that field must be set first;
 * UNIMiniProgramImplements.initMiniProgram sets it. Writes use apply(), which updates the
 * in-memory values at once and saves them to disk in the background.
 */
package com.evrilia.cetminiprogram.manager

import android.content.Context
import android.content.SharedPreferences
import com.evrilia.cetminiprogram.bean.MiniProgramBean
import com.evrilia.cetminiprogram.i.MiniProgramDelegate
import com.google.gson.Gson

object MiniProgramManager {
    private const val MINI_PROGRAM_DATA_SP = "miniProgram_data_sp"
    private const val MINI_PROGRAM_TEST_VALUE = "miniProgram_test_value"
    private const val MINI_PROGRAM_VERSION_DATA_NAME = "mini_program_version_data_sp_name"

    private const val MINI_PROGRAM_FILE_HOST_URL = "mini_program_update_file_host_url"

    /**
     * 获取是否为测试版本
     */
    fun getIsTestVersion(): Boolean {
        val preferences = MiniProgramDelegate.application.getSharedPreferences(
            MINI_PROGRAM_DATA_SP,
            Context.MODE_PRIVATE
        )
        return preferences.getBoolean(MINI_PROGRAM_TEST_VALUE, false)
    }

    /**
     * 保存是否为测试版本
     */
    fun saveTestVersion(isTest: Boolean) {
        val editor = MiniProgramDelegate.application.getSharedPreferences(
            MINI_PROGRAM_DATA_SP,
            Context.MODE_PRIVATE
        ).edit()
        editor.putBoolean(MINI_PROGRAM_TEST_VALUE, isTest).apply()
    }

    /**
     * 获取本地小程序版本信息对象
     */
    fun getLocalMiniVersionData(mpId: String): MiniProgramBean? {
        val preferences = MiniProgramDelegate.application.getSharedPreferences(
            MINI_PROGRAM_DATA_SP,
            Context.MODE_PRIVATE
        )
        // The key joins the prefix and the id directly, so mpId "abc" reads
        // "mini_program_version_data_sp_nameabc". A missing entry yields "", and Gson returns null
        // for empty input rather than throwing.
        val data = preferences.getString(MINI_PROGRAM_VERSION_DATA_NAME + mpId, "")

        // Malformed stored JSON makes Gson throw; the exception is caught and turned into null, so
        // callers treat corrupt data the same as no data.
        return try {
            Gson().fromJson(data, MiniProgramBean::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 保存当前小程序版本信息
     */
    fun saveMiniVersionData(data: MiniProgramBean) {
        val editor = MiniProgramDelegate.application.getSharedPreferences(
            MINI_PROGRAM_DATA_SP,
            Context.MODE_PRIVATE
        ).edit()
        // A null mpId stores under the bare prefix, which is the same key getLocalMiniVersionData
        // reads for an empty id.
        editor.putString(MINI_PROGRAM_VERSION_DATA_NAME + (data.mpId ?: ""), Gson().toJson(data))
            .apply()
    }

    fun getMiniFileUrl(): String {
        val preferences: SharedPreferences = MiniProgramDelegate.application.getSharedPreferences(
            MINI_PROGRAM_DATA_SP,
            Context.MODE_PRIVATE
        )
        // The "" default means an unsaved URL comes back as an empty string.
        return preferences.getString(MINI_PROGRAM_FILE_HOST_URL, "").toString()
    }

    fun saveMiniFileUrl(baseUrl: String) {
        val editor: SharedPreferences.Editor = MiniProgramDelegate.application.getSharedPreferences(
            MINI_PROGRAM_DATA_SP,
            Context.MODE_PRIVATE
        ).edit()
        editor.putString(MINI_PROGRAM_FILE_HOST_URL, baseUrl)
        editor.apply()
    }
}
