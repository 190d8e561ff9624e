/*
 * Holds process-wide state in a companion object: the application context, the Retrofit client,
 * the login and splash activity classes, and the current user. init must run first, because most
 * members read lateinit fields that throw until they are set. The user is cached in memory and
 * also stored as JSON in MKKVInstance, and updateUser keeps the two in step. jumpToLoginActivity
 * unregisters push in the background, clears the token, project and user data, and restarts at the
 * login screen.
 */
package com.evrilia.component

import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast

import com.evrilia.component.bean.ProjectBean
import com.evrilia.component.bean.User
import com.evrilia.component.manager.PlatformManager
import com.evrilia.component.manager.ProjectManager
import com.evrilia.component.net.ComponentApiService
import com.evrilia.component.net.NetConfigUtils
import com.evrilia.component.utils.MKKVInstance
import com.google.gson.Gson

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import retrofit2.Retrofit

class ComponentApplication {

    companion object {

        /**
         * Filled from stored JSON by initUser and replaced by updateUser; it can be null.
         */
        private var user: User? = null

        lateinit var application: Context

        lateinit var retrofit: Retrofit

        lateinit var loginClazz: Class<*>

        lateinit var splashClazz: Class<*>

        /**
         * Must run before any call that touches application, loginClazz or splashClazz.
         */
        fun init(context: Context, loginClazz: Class<*>, splashClazz: Class<*>) {
            ComponentApplication.application = context
            ComponentApplication.loginClazz = loginClazz
            ComponentApplication.splashClazz = splashClazz
            // With false, a missing or failing address is ignored at startup and retrofit stays
            // uninitialized.
            tryLoadRetrofit(false)
            initUser()
        }

        fun tryLoadRetrofit(showToast: Boolean) {
            try {
                // A null result is turned into an exception, so both failures reach the same catch
                // and any earlier retrofit stays in place.
                retrofit = NetConfigUtils.initRetrofit()
                    ?: throw RuntimeException("ip is not set")
            } catch (exception: Exception) {
                if (showToast)
                    Toast.makeText(application, R.string.ip_set_error, Toast.LENGTH_SHORT).show()
            }
        }

        val retrofits: Retrofit get() = getRetrofits()

        @JvmName("getApplicationContext")
        fun getApplication(): Context = application

        @JvmName("loadRetrofits")
        fun getRetrofits(): Retrofit {
            // If no client was ever stored, a new one is built on each call and is not cached.
            return if (!this::retrofit.isInitialized)
                NetConfigUtils.initRetrofit()
            else retrofit
        }

        fun getUser() =  this.user

        fun jumpToLoginActivity() {
            // Token and user id are read here, before the next lines clear them, so the background
            // unregister still gets the old values.
            unRegisterPush()
            MKKVInstance.getInstance().putString("sp_key_token", "")
            MKKVInstance.getInstance().remove("tenant_pro_id")
            ProjectManager.putProjectInfo(Gson().toJson(ProjectBean()))
            updateUser(User())
            application.startActivity(
                Intent(application, loginClazz).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }

        private fun unRegisterPush() {
            val token =
                MKKVInstance.getInstance().getSpString("sp_key_token")
            val userId = MKKVInstance.getInstance().getSpString("sp_user_id_key")
            // GlobalScope is tied to no lifecycle, and failures are only logged.
            GlobalScope.launch {
                try {
                    if (PlatformManager.isFusionPlatform()) {
                        ComponentApiService.getIComponentApiRepository()
                            .unRegisterForFusion(token, userId)
                    } else {
                        ComponentApiService.getIComponentApiRepository().unRegister(token, userId)
                    }
                } catch (e: Exception) {
                    Log.e("ComponentApplication", e.message.orEmpty())
                }
            }
        }


        fun jumpToSplashActivity() {
            application.startActivity(
                Intent(application, splashClazz).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }

        private fun initUser() {
            val userString = MKKVInstance.getInstance().getSpString("sp_user_key")
            user = Gson().fromJson(
                userString,
                User::class.java
            )
        }

        /**
         * Keeps memory and storage in sync; a null user is written as Gson's JSON null and its id
         * as an empty string.
         */
        fun updateUser(user: User?) {
            this.user = user
            MKKVInstance.getInstance().putString("sp_user_key", Gson().toJson(user))
            MKKVInstance.getInstance().putString("sp_user_id_key", user?.id ?: "")
        }
    }
}
