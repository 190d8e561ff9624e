/*
 * Performs user login and then remembers credentials locally. tryLogin hashes the password with a
 * timestamp, sends it to the endpoint for the current platform, stores the returned token, user
 * id, name and tenant in the key-value store, and updates the app-wide user. Only after a
 * successful response does it call savePassword, which keeps a JSON list of remembered accounts.
 */
package com.evrilia.wispower.vm

import androidx.lifecycle.MutableLiveData

import com.evrilia.bfm.net.BFMStepCatch
import com.evrilia.bfm.net.RequestControllerNotThroughException
import com.evrilia.component.bean.User
import com.evrilia.component.manager.PlatformManager
import com.evrilia.component.utils.EncryptUtils
import com.evrilia.component.utils.MKKVInstance
import com.evrilia.component.vm.BaseWisViewModel
import com.evrilia.component.ComponentApplication
import com.evrilia.wispower.bean.LoginRequest
import com.evrilia.wispower.bean.UserPasswordBean
import com.evrilia.wispower.net.AppApiService
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class LoginViewModel : BaseWisViewModel() {

    val userData = MutableLiveData<User?>()

    /**
     * 尝试登录
     */
    fun tryLogin(userName: String, password: String, isChoose: Boolean, stepCatch: BFMStepCatch) {
        val nowTime = System.currentTimeMillis()
        // The same nowTime is sent as timestamps and mixed into the hash after a fixed prefix and
        // the password, so both values must come from this one reading.
        val md5Value = EncryptUtils.getMD5("CET_Matterhorn#$password#$nowTime")
        val requestBean = LoginRequest(
            timestamps = nowTime,
            password = md5Value,
            userName = userName
        )
        // Work runs inside wisLaunch with stepCatch, so exceptions thrown below are passed to it.
        wisLaunch(stepCatch) {
            val baseResponseBean =
                if (!PlatformManager.isFusionPlatform()) {
                    AppApiService.iAppApiRepository.tryLogin(requestBean)
                }else{
                    AppApiService.iAppApiRepository.tryLoginForFusion(requestBean)
                }
            // Only code 0 counts as success. If data is null, nothing is stored, but savePassword
            // still runs.
            if (baseResponseBean.code == 0) {
                val loginResponse = baseResponseBean.data
                loginResponse?.apply {
                    MKKVInstance.instance.putString(
                        "sp_key_token",
                        token ?: ""
                    )
                    MKKVInstance.instance.putString(
                        "sp_user_id_key",
                        id ?: ""
                    )
                    MKKVInstance.instance.putString("sp_user_name", userName)
                    MKKVInstance.instance.putString("tenant_pro_id", user?.tenantId ?: "")
                    ComponentApplication.updateUser(user)
                }
            } else {
                // A missing code becomes -1 and a missing message becomes an empty string.
                // Throwing here also skips savePassword.
                throw RequestControllerNotThroughException(
                    baseResponseBean.code ?: -1,
                    baseResponseBean.msg ?: ""
                )
            }

            savePassword(userName = userName, password = password, isChoose = isChoose)
        }
    }

    /**
     * 保存密码
     */
    private fun savePassword(userName: String, password: String, isChoose: Boolean) {
        MKKVInstance.instance.putBoolean("password_last_remember", isChoose)
        val dataList: ArrayList<UserPasswordBean> =
            if (!isChoose) {
                // With isChoose false the method returns before the list is touched, so previously
                // remembered accounts stay stored.
                return
            } else {
                val spLocalData = MKKVInstance.instance.getSpString("password_info_sp")
                if (spLocalData.isNotEmpty()) {
                    // Corrupt or unparsable stored JSON yields an empty list, so the old entries
                    // are overwritten on save.
                    try {
                        Gson().fromJson(
                            spLocalData,
                            object : TypeToken<ArrayList<UserPasswordBean>>() {}.type
                        )
                    } catch (e: Exception) {
                        ArrayList()
                    }
                } else {
                    ArrayList()
                }
            }
        val entry = UserPasswordBean()
        entry.user = userName
        entry.password = password
        // Removing before adding keeps a single copy of an equal entry and moves it to the end of
        // the list.
        dataList.remove(entry)
        dataList.add(entry)
        MKKVInstance.instance.putString("password_info_sp", Gson().toJson(dataList))
    }

}
