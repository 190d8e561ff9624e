/*
 * Routes app start by the stored session. On each resume it reads the saved token and tenant flag
 * from MKKVInstance, opens login, the tenant list or the main screen, and then finishes itself.
 */
package com.evrilia.wispower.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import com.evrilia.component.activity.BaseWisActivity
import com.evrilia.component.manager.PlatformManager
import com.evrilia.component.utils.MKKVInstance
import com.evrilia.component.vm.BaseWisViewModel
import com.evrilia.home.activity.MainActivity
import com.evrilia.home.activity.TenantProListActivity
import com.evrilia.wispower.databinding.ActivitySplashBinding

class SplashActivity : BaseWisActivity<BaseWisViewModel, ActivitySplashBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStatusBar()
    }

    override fun onResume() {
        super.onResume()
        // An empty stored token means there is no session, so the user is sent to LoginActivity.
        if (MKKVInstance.getInstance().getSpString("sp_key_token").isEmpty()){
            delayJump(LoginActivity::class.java)
        } else {
            val tenantProId = MKKVInstance.getInstance().getSpString("tenant_pro_id")
            // Only a fusion platform with tenant_pro_id exactly "1" goes to the tenant list, and
            // it goes there at once instead of after the delay.
            if (PlatformManager.isFusionPlatform() && TextUtils.equals("1",tenantProId)) {
                startActivity(Intent(this,TenantProListActivity::class.java))
                finish()
            } else delayJump(MainActivity::class.java)
        }
    }


    /**
     * Posts to the main looper so that after 1000 ms it starts clazz and finishes the splash
     * screen.
     */
    private fun delayJump(clazz : Class<*>){
        Handler (mainLooper).postDelayed({
            startActivity(Intent(this@SplashActivity,clazz))
            finish()
        },1000)
    }

}
