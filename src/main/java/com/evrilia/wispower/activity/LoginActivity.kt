/*
 * Runs the login screen. It restores the server address, the privacy consent flag and the saved
 * accounts from key-value storage, and it fetches the address from install parameters when none is
 * stored. A login tap is checked locally, then passed to LoginViewModel.tryLogin, which opens the
 * next screen on success. The shown setup methods are called in a fixed order from onCreate. The
 * saved-account popup needs the username field to be prefilled first, so that a matching saved
 * password can be filled in automatically.
 */
package com.evrilia.wispower.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import com.evrilia.cetminiprogram.dialog.MiniProgramEnvironmentDialog
import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine
import com.evrilia.cetuiplugin.view.IpAddressView
import com.evrilia.component.ComponentApplication
import com.evrilia.component.activity.BaseWisActivity
import com.evrilia.component.activity.PrivacyActivity
import com.evrilia.component.manager.PlatformManager
import com.evrilia.component.utils.DisplayUtil
import com.evrilia.component.utils.MKKVInstance
import com.evrilia.home.activity.MainActivity
import com.evrilia.home.activity.TenantProListActivity
import com.evrilia.installparam.InstallParamPlugin
import com.evrilia.wispower.R
import com.evrilia.wispower.WisApp
import com.evrilia.wispower.bean.UserPasswordBean
import com.evrilia.wispower.databinding.ActivityLoginLayoutBinding
import com.evrilia.wispower.dialog.PrivacyDialog
import com.evrilia.wispower.dialog.PullDownUserWindow
import com.evrilia.wispower.vm.LoginViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class LoginActivity : BaseWisActivity<LoginViewModel, ActivityLoginLayoutBinding>() {

    /**
     * Assigned only when at least one saved account is parsed. Every use of it is inside a
     * listener that is attached after the assignment.
     */
    lateinit var popWindow: PullDownUserWindow

    /**是否是密文状态*/
    private var isPasswordHidden = true

    /**
     * initInfo must run before handlePassword, because handlePassword matches saved accounts
     * against the username that initInfo writes into the field.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStatusBar()
        initInfo()
        initUpdatePagerSdk()
        handlePassword()
        //储存安装包传值
        initInstallData()
        //初始化平台数据
        initPlatformData()
        //初始化隐私政策按钮
        initChooseViewPrivacy()
        //显示隐私政策弹窗
        initPrivacyDialog()
    }

    /**
     * Shown only while the stored consent flag is false. Accepting sets the flag, ticks the
     * on-screen checkbox and starts the deferred SDKs. Declining closes the activity.
     */
    private fun initPrivacyDialog() {
        if (!MKKVInstance.getInstance().getBoolean("is_accept_privacy", false)) {
            val privacyDialog = PrivacyDialog(this)
            privacyDialog.setClickListener { isAccept ->
                if (isAccept) {
                    privacyDialog.dismiss()
                    binding.chooseViewPrivacy.setChoose(true)
                    MKKVInstance.getInstance().putBoolean("is_accept_privacy", true)
                    WisApp.initSdkAfterAccept(application)
                } else {
                    finish()
                }
            }
            privacyDialog.show()
        }
    }

    /**
     * Install parameters are queried only when there is no stored record, or when both ip and port
     * are empty. A record with only one of the two parts filled skips this lookup.
     */
    private fun initInstallData() {
        val ipAndPort = IpAddressViewSpEngine.getIpAndPort(applicationContext)
        if (ipAndPort == null || (ipAndPort.ip.isNullOrEmpty() && ipAndPort.port.isNullOrEmpty())) {
            viewModel.showDialog()
            // On a successful, non-empty result, the map is stored, Retrofit is reloaded and the
            // platform is initialised in restart mode. Any other outcome simulates a tap on the
            // address view so the user enters the address by hand.
            InstallParamPlugin.getInstallInfo(applicationContext) { result, map, message ->
                viewModel.hideDialog()
                if (result && map != null && map.isNotEmpty()) {
                    IpAddressViewSpEngine.putIpAndPortMapInfoIntoSp(applicationContext, map)
                    ComponentApplication.tryLoadRetrofit(true)
                    initPlatformData(true)
                } else {
                    binding.ipAddress.performClick()
                }
            }
        }
    }

    /**
     * Needs both ip and port. If either is missing, the method returns without showing the loading
     * dialog. The dialog is hidden again in the initPlatform callback.
     */
    private fun initPlatformData(isRestart: Boolean = false) {
        val ipAndPort = IpAddressViewSpEngine.getIpAndPort(applicationContext)
        if (ipAndPort == null || ipAndPort.ip.isNullOrEmpty() || ipAndPort.port.isNullOrEmpty()) {
            return
        }
        viewModel.showDialog()
        PlatformManager.initPlatform(isRestart) {
            viewModel.hideDialog()
        }
    }

    /**
     * Mirrors the consent flag onto the checkbox. Ticking the box starts the SDKs just as the
     * dialog does. Unticking it only stores false.
     */
    private fun initChooseViewPrivacy() {
        val isAccept = MKKVInstance.getInstance().getBoolean("is_accept_privacy", false)
        binding.chooseViewPrivacy.setChoose(isAccept)
        binding.chooseViewPrivacy.setOnItemClick { isSelect ->
            if (isSelect) {
                MKKVInstance.getInstance().putBoolean("is_accept_privacy", true)
                WisApp.initSdkAfterAccept(application)
            } else {
                MKKVInstance.getInstance().putBoolean("is_accept_privacy", false)
            }
        }
    }

    private fun initInfo() {
        // After a new address is confirmed, Retrofit is reloaded and the platform is
        // re-initialised with the restart flag. initPlatformData reads the address back from
        // IpAddressViewSpEngine.
        binding.ipAddress.setOnConfirmListener { ip, port ->
            ComponentApplication.tryLoadRetrofit(true)
            initPlatformData(true)
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        binding.ipAddress.setOnLongClickListener {
            MiniProgramEnvironmentDialog(this).show()
            true
        }
        binding.loginBtn.setOnClickListener {
            // The checks run in this order: stored address, username, password, privacy consent.
            // Each failing check shows a toast and stops the click.
            if (IpAddressViewSpEngine.getIpAndPort(applicationContext) == null) {
                viewModel.postToast("请点击右上角设置Ip地址")
                return@setOnClickListener
            }
            val userName = binding.userEdit.text?.toString()
            val password = binding.passwordEdit.text?.toString()
            if (userName.isNullOrEmpty()) {
                viewModel.postToast(R.string.input_user)
                return@setOnClickListener
            }
            if (password.isNullOrEmpty()) {
                viewModel.postToast(R.string.input_password)
                return@setOnClickListener
            }
            if (binding.chooseViewPrivacy.getIsChoose() == false) {
                viewModel.postToast("登录前请先同意隐私政策")
                return@setOnClickListener
            }
            // The remember-password checkbox state is passed along. On success, the fusion
            // platform with a tenantId equal to "1" goes to the tenant project list, and every
            // other case goes to MainActivity. finish() removes the login screen from the back
            // stack.
            viewModel.tryLogin(userName, password, binding.chooseView.getIsChoose(), viewModel.defaultStepCatch().onSuccess {
                val userInfo = ComponentApplication.getUser()
                if (PlatformManager.isFusionPlatform() && TextUtils.equals(userInfo?.tenantId, "1")) {
                    startActivity(Intent(this, TenantProListActivity::class.java))
                } else {
                    startActivity(Intent(this, MainActivity::class.java))
                }
                finish()
            })
        }
        binding.ipAddress.setDialogOptions(IpAddressView.IpAddressViewOptions.Builder().confirmColor(getColor(R.color.colorPrimary)).build())
        // Prefills the last stored username. handlePassword later uses this value to pick a saved
        // password.
        binding.userEdit.setText(MKKVInstance.getInstance().getSpString("sp_user_name"))
        binding.privacyText.setOnClickListener {
            startActivity(Intent(this@LoginActivity, PrivacyActivity::class.java))
        }
        binding.btLookPwd.setOnClickListener {
            // isPasswordHidden true means the password is masked, so the first tap shows plain text.
            if (isPasswordHidden) {
                binding.passwordEdit.transformationMethod = HideReturnsTransformationMethod.getInstance()
                binding.btLookPwd.setImageResource(R.drawable.ic_open_pwd)
            } else {
                binding.passwordEdit.transformationMethod = PasswordTransformationMethod.getInstance()
                binding.btLookPwd.setImageResource(R.drawable.ic_close_pwd)
            }
            isPasswordHidden = !isPasswordHidden
        }
    }

    /**
     * Loads the saved accounts as a JSON list and builds the pull-down account picker from them.
     * The picker's arrow stays hidden unless the list is non-empty.
     */
    private fun handlePassword() {
        binding.chooseView.setText(getString(R.string.remember_password))
        binding.chooseView.setOnItemClick {

        }
        // 上次是否勾选记住密码
        val lastRemember = MKKVInstance.getInstance().getBoolean("password_last_remember", true)
        binding.chooseView.setChoose(lastRemember)
        val passwordJson = MKKVInstance.getInstance().getSpString("password_info_sp")
        // Parse errors are logged and turned into null. A missing or malformed value therefore
        // reaches the empty check below and ends the method early.
        val list: ArrayList<UserPasswordBean>? = try {
            //要转换的泛型类型
            val type = object : TypeToken<ArrayList<UserPasswordBean>>() {}.type
            //如果要转换的Json格式不对，会发生解析异常
            Gson().fromJson<ArrayList<UserPasswordBean>>(passwordJson, type)
        } catch (e: Exception) {
            Log.e("Login", "gson error")
            null
        }
        if (list.isNullOrEmpty()) {
            return
        }
        binding.downLayout.visibility = View.VISIBLE
        popWindow = PullDownUserWindow(applicationContext, list)
        // On dismiss, the arrow is disabled for 200 ms. A tap on the arrow that dismisses the
        // popup therefore cannot reach the arrow's click handler and reopen the popup at once.
        popWindow.setOnDismissListener {
            binding.downLayout.setImageResource(R.drawable.login_down)
            binding.downLayout.isEnabled = false
            val handler = Handler(mainLooper)
            handler.postDelayed({
                try {
                    binding.downLayout.isEnabled = true
                } catch (e: Exception) {
                    Log.d("login_post", "error")
                }
            }, 200)
        }
        popWindow.setOnItemListener { item, isDelete ->
            if (isDelete) {
                // The item is removed from the in-memory list and the rest of the list is written
                // back as JSON, so the deletion persists. When the last entry is removed, the
                // arrow is hidden.
                list.remove(item)
                MKKVInstance.getInstance().putString("password_info_sp", Gson().toJson(list))
                popWindow.notifyDataSetChanged()
                if (list.isEmpty()) {
                    binding.downLayout.visibility = View.GONE
                }
            } else {
                handleAutoUserNameAndPassword(item)
            }
        }
        binding.downLayout.setOnClickListener {
            if (!popWindow.isShowing) {
                binding.downLayout.setImageResource(R.drawable.login_up)
                // The popup is shifted 70 dp to the left of the arrow. The value is converted to
                // pixels for the current screen density.
                popWindow.showAsDropDown(binding.downLayout, -DisplayUtil.dip2px(applicationContext, 70f), 0)
            } else {
                popWindow.dismiss()
            }
        }
        // Fills in the saved password for the prefilled username. If several entries share that
        // username, the last one wins because each match overwrites the fields.
        for (item in list) {
            if (item.user == binding.userEdit.text.toString()) {
                handleAutoUserNameAndPassword(item)
            }
        }
    }

    /**
     * Overwrites both fields with the saved account. The password field keeps whatever masking
     * state the visibility toggle last set.
     */
    internal fun handleAutoUserNameAndPassword(item: UserPasswordBean) {
        binding.userEdit.setText(item.user)
        binding.passwordEdit.setText(item.password)
    }
}
