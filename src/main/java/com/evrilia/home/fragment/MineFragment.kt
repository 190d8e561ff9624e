/*
 * Shows the user's profile screen. It fills in user details and hides or shows the ride, work
 * status and track rows based on user type and a permission result, and each row's click opens
 * another screen. Turning the work switch on starts tracking. Turning it off opens a route dialog
 * fed by a replaying shared flow of queried track points, and tracking stops only when the
 * dialog's callback gets an empty list or the route upload succeeds. The notification switch is
 * refreshed from the system setting on every resume.
 */
package com.evrilia.home.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.evrilia.aboutusplugin.activity.AboutUsActivity
import com.evrilia.aboutusplugin.activity.AboutUsConfig
import com.evrilia.cetlocation.track.bean.Track
import com.evrilia.component.ComponentApplication
import com.evrilia.component.activity.PrivacyActivity
import com.evrilia.component.activity.TbsWebViewActivity
import com.evrilia.component.bean.TrackLocalBean
import com.evrilia.component.dialog.UserRouteMapDialog
import com.evrilia.component.fragment.BaseWisFragment
import com.evrilia.component.manager.PlatformManager
import com.evrilia.component.manager.VersionManager
import com.evrilia.component.net.NetConfigUtils
import com.evrilia.component.track.TrackUtils
import com.evrilia.component.utils.MKKVInstance
import com.evrilia.component.utils.NotificationUtils
import com.evrilia.component.utils.PermissionUtils
import com.evrilia.home.activity.TenantProListActivity
import com.evrilia.home.databinding.MineFragmentLayoutBinding
import com.evrilia.home.utils.BackgroundDialog
import com.evrilia.home.vm.MineViewModel
import com.evrilia.keepalivecomponents.backgroundsetting.activity.CETBackgroundSettingActivity
import com.evrilia.mine.activity.TrackMapActivity
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class MineFragment : BaseWisFragment<MineViewModel, MineFragmentLayoutBinding>() {
    /**
     * Runs initSwitch, initInfo and initClick in that order; the permission observer set up in
     * initInfo uses observe(this), so it follows the fragment's lifecycle.
     */
    override fun initDataBinding(binding: MineFragmentLayoutBinding) {
        super.initDataBinding(binding)
        initSwitch()
        initInfo()
        initClick()
    }

    private fun initClick() {
        binding.exit.setOnClickListener {
            ComponentApplication.jumpToLoginActivity()
        }

        binding.trackLayout.setOnClickListener {
            // The track map opens only while the work switch is on; otherwise a toast asks the
            // user to start work first.
            if (binding.workState.isChecked) {
                startActivity(Intent(requireActivity(), TrackMapActivity::class.java))
            } else {
                Toast.makeText(requireContext(), com.evrilia.component.R.string.please_start_work, Toast.LENGTH_SHORT).show()
            }
        }
        //我的行程
        binding.myRide.setOnClickListener {
            TbsWebViewActivity.startWebActivity(requireActivity(), NetConfigUtils.formatH5Url("/pages/map/trip", ""))
        }
        //权限设置
        binding.permissionSetting.setOnClickListener {
            startActivity(Intent(requireActivity(), CETBackgroundSettingActivity::class.java))
        }
        //关于我们
        binding.aboutUsLayout.setOnClickListener {
            // qrPath is built from apiKey and appKey, so those two must be assigned before it
            // inside this block.
            val aboutUsConfig = AboutUsConfig().also {
                it.apiKey = "YOUR_PGYER_API_KEY"
                it.appKey = "YOUR_PGYER_APP_KEY"
                it.qrPath = "https://www.pgyer.com/apiv2/app/install?_api_key=${it.apiKey}&appKey=${it.appKey}"
                it.icpText = "粤ICP备11095913号-16A"
            }

            AboutUsActivity.startAboutUsActivity(requireActivity(), aboutUsConfig)

        }
        //隐私政策
        binding.privacyLayout.setOnClickListener {
            startActivity(Intent(requireActivity(), PrivacyActivity::class.java))
        }
    }

    private fun initInfo() {
        val userInfoBean = ComponentApplication.getUser()
        binding.userName.text = userInfoBean?.name ?: "--"
        binding.contact.text = userInfoBean?.mobilePhone ?: "--"
        // Uses the first role's name, or a fixed default label when the user is null or the roles
        // list is null or empty.
        binding.userPermission.text = userInfoBean?.roles?.firstOrNull()?.name ?: "普通用户"

        // For common_user these three rows start hidden; the permission observer below can show
        // the work status and track rows again when it receives true.
        if (userInfoBean?.userType == "common_user") {
            binding.myRide.visibility = View.GONE
            binding.workStatusLayout.visibility = View.GONE
            binding.trackLayout.visibility = View.GONE
        }

        if (PlatformManager.isFusionPlatform()) {//融合终端 权限控制
            // TextUtils.equals returns false for a null tenantId, so only a tenantId of "1" gets
            // the stored project name and the project list button.
            if (TextUtils.equals(userInfoBean?.tenantId, "1")) {
                binding.tvProName.text = MKKVInstance.getInstance().getSpString("tenant_pro_name")

                binding.btMyPro.visibility = View.VISIBLE
                binding.btMyPro.setOnClickListener {
                    startActivity(Intent(requireActivity(), TenantProListActivity::class.java).putExtra("from", "mine"))
                }
            }

            // Permissions are requested here only on the fusion platform.
            viewModel.getPermissions(viewModel.defaultStepCatch().onSuccess { })
        }
        // A true result shows the work status and track rows; myRide is shown only when the
        // version check below fails.
        viewModel.permissionsBean.observe(this) {
            if (it) {
                // Above this version, myRide stays hidden even when the permission result is true.
                if (VersionManager.isOverVersion("2.1.0")) {
                    binding.myRide.visibility = View.GONE
                } else {
                    binding.myRide.visibility = View.VISIBLE
                }
                binding.workStatusLayout.visibility = View.VISIBLE
                binding.trackLayout.visibility = View.VISIBLE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Read again on each resume, so the switch matches any change the user made in system
        // settings while away.
        val checkNotifySetting = NotificationUtils.checkNotifySetting(requireContext())
        binding.notificationMessage.isChecked = checkNotifySetting
        // The click action is reassigned on every resume; it opens a dialog and does not change
        // the switch itself.
        initNotification()
    }

    private fun initNotification() {
        binding.notificationMessage.setClickAction {
            val builder = AlertDialog.Builder(requireContext())
            // The message follows the current state: the dialog offers closing when the switch is
            // on and opening when it is off.
            if (binding.notificationMessage.isChecked) {
                builder.setTitle(com.evrilia.mine.R.string.notice).setMessage(com.evrilia.mine.R.string.go_to_setting_close)
            } else {
                builder.setTitle(com.evrilia.mine.R.string.notice).setMessage(com.evrilia.mine.R.string.go_to_setting_open)
            }
            builder.setPositiveButton(com.evrilia.component.R.string.sure) { _, _ ->
                NotificationUtils.openNotification(requireContext())
            }
            builder.setNegativeButton(com.evrilia.component.R.string.cancel, null)
            builder.create().show()
        }
    }

    /**
     * 切换 上下班
     */
    private fun initSwitch() {
        // Restores the saved on-work flag, or uses a new TrackLocalBean when nothing is stored
        // under the track key.
        val parcelableInfo = MKKVInstance.getInstance().getParcelableInfo(TrackUtils.getTrackKey(), TrackLocalBean::class.java) ?: TrackLocalBean()
        binding.workState.isChecked = parcelableInfo.isOnWork
        //上下班状态
        binding.workState.setClickAction {
            // Without location service, neither start nor stop runs; the user only sees a toast.
            if (PermissionUtils.isLocServiceEnable(requireContext())) {
                if (!binding.workState.isChecked) {
                    TrackUtils.startTrack(requireActivity())
                    showBackGroundDialog()
                    // The switch is set on here, after tracking starts and the background dialog
                    // check.
                    binding.workState.isChecked = true
                } else {
                    // replay = 1 keeps the latest list for a collector that subscribes after the
                    // emit; DROP_OLDEST lets emit replace an older list instead of suspending.
                    val trackFlow = MutableSharedFlow<ArrayList<Track>>(replay = 1, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
                    //停止轨迹记录
                    setupUserRouteDialog(trackFlow)

                    // The query runs in lifecycleScope, so it is cancelled when the fragment's
                    // lifecycle is destroyed.
                    lifecycleScope.async {
                        val queryTrackList = TrackUtils.queryTrackList()
                        trackFlow.emit(queryTrackList)
                    }
                }
            } else {
                Toast.makeText(requireContext(), "请打开定位权限使用轨迹服务", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showBackGroundDialog() {
        // Defaults to true, so the dialog appears unless the stored flag has been set to false.
        if (MKKVInstance.getInstance().getBoolean("jump_to_background_setting", true)) {
            //打开弹框提示
            BackgroundDialog(requireActivity()).show()
        }
    }

    /**
     * Created on the first stop and reused afterwards, attached to this fragment's
     * childFragmentManager.
     */
    private var userRouteDialog: UserRouteMapDialog? = null
    private fun setupUserRouteDialog(trackFlow: MutableSharedFlow<ArrayList<Track>>) {
        (userRouteDialog ?: UserRouteMapDialog().apply {
            setFragmentManager(this@MineFragment.childFragmentManager)
            this@MineFragment.userRouteDialog = this
        }).apply {
            // An empty list stops tracking at once; a non-empty list is uploaded first, and
            // stopTrack runs only on success, so after a failure the switch stays on and tracking
            // continues.
            show(trackFlow) {
                if (it.isEmpty()) {
                    stopTrack()
                } else {
                    viewModel.updateRoute(it, viewModel.defaultStepCatch().onSuccess {
                        stopTrack()
                    })
                }
            }
        }
    }

    /**
     * Clears the switch before stopping tracking; it is called from the route dialog's callback.
     */
    fun stopTrack() {
        binding.workState.isChecked = false
        TrackUtils.stopTrack()
    }
}
