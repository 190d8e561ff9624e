/*
 * Hosts the H5 home page in a web view and passes photos picked for that page back to it. Once the
 * app config has loaded, initUrl chooses the page from the config, the platform type and the user
 * type. When the page asks for a photo, an ImageBean arrives over EventBus and the web view opens
 * the picker through photoLauncher. The picked images are converted to Base64 and sent back to the
 * page as a JSON array through JavaScript. The EventBus subscription lasts from onViewCreated to
 * onDestroyView.
 */
package com.evrilia.home.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.evrilia.cetuiplugin.utils.SystemInfoUtils
import com.evrilia.component.ComponentApplication
import com.evrilia.component.fragment.BaseWisFragment
import com.evrilia.component.manager.AppConfigManager
import com.evrilia.component.manager.PlatformManager
import com.evrilia.component.net.NetConfigUtils
import com.evrilia.component.utils.ImageBean
import com.evrilia.component.utils.ImageChooseUtils
import com.evrilia.component.vm.BaseWisViewModel
import com.evrilia.home.databinding.HomeFragmentLayoutBinding
import com.google.gson.Gson
import com.lzy.imagepicker.bean.ImageItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseWisFragment<BaseWisViewModel, HomeFragmentLayoutBinding>() {

    //启动相机或相册的激活器
    private val photoLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Every result, including a cancelled one, goes through here.
            onPhotoResult(it)
        }

    private fun onPhotoResult(result: ActivityResult) {
        // Handling is put off by 100 ms on the main thread; binding is read only when it runs, so
        // the view has to exist then.
        Handler(Looper.getMainLooper()).postDelayed({
            handlePhotoResult(result)
        }, 100)
    }

    private fun handlePhotoResult(result: ActivityResult) {
        // A result without data, as a cancelled pick usually gives, sends nothing to the page.
        result.data?.let { data ->
            val images = mutableListOf<String>()
            // The cast takes the extra under "extra_result_items" to be a non-null list of
            // ImageItem.
            val list = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
            list.forEach { item ->
                val base64 =
                    ImageChooseUtils.toBase64(requireActivity(), item.uri)
                // An image that converts to null or an empty string is dropped, and the remaining
                // ones are still sent.
                if (base64!=null && base64.isNotEmpty()){
                    images.add(base64)
                }
            }
            // If no image converted, no script runs at all.
            if (images.isNotEmpty()) {
                // For example, two images become the JSON text ["<b64a>","<b64b>"], which
                // generateJsFunction wraps into script; the script's return value is ignored.
                binding.webview.evaluateJavascript(
                    binding.webview.generateJsFunction(
                        Gson().toJson(images)
                    ), null
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered with each new view (onDestroyView unregisters), so a recreated view gets the
        // events again. EventBus throws if an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initDataBinding(binding: HomeFragmentLayoutBinding) {
        super.initDataBinding(binding)
        SystemInfoUtils.initHeightStatusBarForView(binding.webview)
        // initUrl runs in the callback so that it reads the config only after it has loaded.
        AppConfigManager.initAppConfig {
            initUrl()
            // 更新url
        }
    }

    private fun initUrl() {
        val appConfig = AppConfigManager.appConfig
        // A configured homePage with an empty path overrides every platform and user rule below.
        if (!appConfig?.homePage.isNullOrEmpty() && TextUtils.isEmpty(AppConfigManager.appConfig?.path)) {
            // The non-null assertions rest on the isNullOrEmpty check of homePage just above.
            binding.webview.loadUrl(NetConfigUtils.formatH5Url(appConfig!!.homePage!!))
            return
        }
        //标准版本界面
        if (!PlatformManager.isFusionPlatform) {
            //巡检用户默认进入巡检界面
            if (ComponentApplication.getUser()?.userType == "inspection_user") {
                binding.webview.loadUrl(NetConfigUtils.formatH5Url("/pages/inspectionHome/inspectionHome"))
            } else {
                binding.webview.loadUrl(NetConfigUtils.formatH5Url("/pages/home/home"))
            }
        } else {
            // On the fusion platform, the page comes only from the config path.
            val path = AppConfigManager.appConfig?.path
            if (path.isNullOrEmpty()) {
                // With no path, only a toast is shown and the web view loads nothing.
                viewModel.postToast("当前暂无首页")
            } else {
                // A missing fileId is passed as an empty string.
                binding.webview.loadUrl(NetConfigUtils.formatH5Url(path.toString(),AppConfigManager.appConfig?.fileId ?: ""))
            }
        }
    }

    //网页上传照片
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shouldUpdateInfo(bean: ImageBean) {
        // Passing photoLauncher makes the picker's result come back to onPhotoResult.
        binding.webview.jumpToImg(bean, photoLauncher)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated, so no events reach a fragment whose view
        // is gone.
        EventBus.getDefault().unregister(this)
    }
}
