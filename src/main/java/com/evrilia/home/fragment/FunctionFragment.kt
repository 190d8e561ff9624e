/*
 * Shows the home page's function menu, reloading it from the view model on start and on
 * pull-to-refresh, then filtering its packages by the user's menu permissions before giving them
 * to FunctionAdapter. Taps reach onItemClick, which picks a target from the item's permission key
 * (or its icon) and opens a native activity, a mini program or an H5 page, several of them only
 * when project info exists. Every mini program launch carries the JSON payload from
 * getMinBaseData. The fragment also registers as the mini program event callback, so mini programs
 * can ask it to scan a code, pick files or report an invalid token.
 */
package com.evrilia.home.fragment

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrilia.cetminiprogram.MiniProgramUtils
import com.evrilia.cetminiprogram.i.MiniProgramEventCallBack
import com.evrilia.cetminiprogram.manager.MiniProgramManager
import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine
import com.evrilia.component.ComponentApplication
import com.evrilia.component.activity.TbsWebViewActivity
import com.evrilia.component.fragment.BaseWisFragment
import com.evrilia.component.manager.PlatformManager
import com.evrilia.component.manager.ProjectManager
import com.evrilia.component.manager.VersionManager
import com.evrilia.component.net.NetConfigUtils
import com.evrilia.component.utils.MKKVInstance
import com.evrilia.home.R
import com.evrilia.home.activity.FileSelectActivity
import com.evrilia.home.adapter.FunctionAdapter
import com.evrilia.home.adapter.OnFunctionItemClickListener
import com.evrilia.home.bean.DeviceQrcodeBean
import com.evrilia.home.bean.FileInfoBean
import com.evrilia.home.bean.FunctionChildBean
import com.evrilia.home.bean.HomeFunctionBean
import com.evrilia.home.databinding.FunctionFragmentLayoutBinding
import com.evrilia.home.utils.HomeFunctionManager
import com.evrilia.home.vm.FunctionViewModel
import com.evrilia.knowledge.activity.KnowledgeActivity
import com.evrilia.monitor.activity.MonitorActivity
import com.evrilia.scan.CameraStartUtils
import com.evrilia.scan.environment.ScanEnvironment
import com.evrilia.wisreport.activity.WisReportActivity
import com.evrilia.wisvideo.activity.VideoTreeActivity
import com.evrilia.wrong.activity.WrongManagerActivity
import com.google.gson.Gson
import org.json.JSONObject

/**
 * 首页-功能模块
 */
class FunctionFragment : BaseWisFragment<FunctionViewModel, FunctionFragmentLayoutBinding>(),
    MiniProgramEventCallBack, OnFunctionItemClickListener {

    /**
     * Replaced by a new adapter on each menu load, not updated in place.
     */
    private var functionAdapter: FunctionAdapter? = null
    /**
     * The layout manager is set before any adapter is attached, and initFresh runs before getMenu,
     * so the refresh listener and mini program callback exist before the first load.
     */
    override fun initDataBinding(binding: FunctionFragmentLayoutBinding) {
        super.initDataBinding(binding)
        binding.recyclerMenu.layoutManager = LinearLayoutManager(requireActivity())
        initFresh()
        getMenu()
        initClick()
    }

    private fun initFresh() {
        binding.fresh.setColorSchemeResources(com.evrilia.component.R.color.theme_color)
        // Pull-to-refresh reruns the whole of getMenu, including the QR button and mini file URL
        // steps.
        binding.fresh.setOnRefreshListener { getMenu() }
        // Events sent by mini programs arrive in onMiniProgramEventCallBack below.
        MiniProgramUtils.getInstance().setOnMiniProgramEventCallBack(this)
    }

    private fun getMenu() {
        // The spinner is cleared on both failure and success, posted to the main looper so the
        // view change runs on the UI thread whatever thread calls back.
        viewModel.getAppMenu(viewModel.defaultStepCatch().onFailure {
            Handler(Looper.getMainLooper()).post { binding.fresh.isRefreshing = false }
        }.onSuccess {
            // Runs directly in the success callback and starts a second, permission request of its
            // own.
            initFunctionView()
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                binding.fresh.isRefreshing = false
                // Decided from HomeFunctionManager's state, before the permission filtering
                // started by initFunctionView has finished.
                if (HomeFunctionManager.getInstance().isFunctionEmpty()) {
                    binding.empty.visibility = View.VISIBLE
                } else {
                    binding.empty.visibility = View.GONE
                }
            }
        })
        // The QR button is only made visible here; nothing in this method hides it again.
        if (PlatformManager.isFusionPlatform()) {
            if (VersionManager.isOverVersion("4.4.0")) {
                binding.btIvQrcode.visibility = View.VISIBLE
            }
            if (VersionManager.isOverVersion("2.1.0")) {
                // Runs on every menu load, so the saved mini file URL follows the current base
                // URL.
                MiniProgramManager.saveMiniFileUrl(NetConfigUtils.baseUrlDeal)
            }
        }

    }

    private fun initClick() {
        binding.btIvQrcode.setOnClickListener {
            // Every branch finishes the scan screen through ScanEnvironment.scanApplication, so
            // the user returns here whatever was scanned.
            CameraStartUtils.startScan(requireActivity()) { scanCodeBean, _ ->
                // Text that is not JSON is no device code: it takes the "fail" branch below.
                val deviceQrcode = runCatching { Gson().fromJson(scanCodeBean.scanInfo, DeviceQrcodeBean::class.java) }.getOrNull()
                if (deviceQrcode != null) {
                    //仅两种码才会启动小程序
                    if (TextUtils.equals(DEVICE_QRCODE, deviceQrcode.qrType) || TextUtils.equals(DEVICE_ROOM_QRCODE, deviceQrcode.qrType)) {
                        val builder = MiniProgramUtils.getMiniProgramDataBuilder()
                        builder.data(getMinBaseData())
                        builder.mpId(DEVICE_SEARCH_WX_CODE)
                        //启动设备详情界面
                        builder.redirectPath("$DEVICE_DETAIL_INDEX_PATH${deviceQrcode.modelId}&deviceLabel=${deviceQrcode.modelLabel}&action=redirect")
                        MiniProgramUtils.getInstance().startMiniProgram(builder.build())
                        (ScanEnvironment.scanApplication as AppCompatActivity).finish()
                    } else {
                        viewModel.postToast(getString(R.string.error_qrcode))
                        (ScanEnvironment.scanApplication as AppCompatActivity).finish()
                    }
                } else {
                    // Reached when the scanned text could not be parsed into a DeviceQrcodeBean.
                    viewModel.postToast(getString(R.string.error_fail_qrcode))
                    (ScanEnvironment.scanApplication as AppCompatActivity).finish()
                }
                // Returned to startScan for every scanned code.
                true
            }
        }
    }


    /**
     * Builds the payload shared by every mini program launch in this fragment: baseUrl, token,
     * projectId, projectName, userId, tenantId and isFusion.
     */
    fun getMinBaseData(): JSONObject {
        val ipAddressBean = IpAddressViewSpEngine.getIpAndPort(ComponentApplication.getApplication())
        // With no stored address, this is empty.
        val baseUrl = ipAddressBean?.let { "${it.ip}:${it.port}" } ?: ""
        //token
        val token = MKKVInstance.getInstance().getSpString("sp_key_token")
        val userId = MKKVInstance.getInstance().getSpString("sp_user_id_key")
        val tenantId: String = MKKVInstance.getInstance().getSpString("tenant_pro_id")
        // Its id and name are read straight into the payload.
        val projectInfoBean = ProjectManager.getProjectInfo()

        val jsonObject = JSONObject()
        jsonObject.put("baseUrl", baseUrl)
        jsonObject.put("token", token)
        jsonObject.put("projectId", projectInfoBean.id)
        jsonObject.put("projectName", projectInfoBean.name)
        jsonObject.put("userId", userId)
        jsonObject.put("tenantId", tenantId)
        jsonObject.put("isFusion", PlatformManager.isFusionPlatform())
        return jsonObject
    }


    /**
     * 判断首页是否有功能项目项
     * true 名下有项目  false 名下无项目
     */
    private fun hasProjectPermission(): Boolean {
        // Gates dataSearch, deviceSearch, defectReporting, videoMonitor and the H5 fallback in
        // onItemClick.
        return !ProjectManager.isProjectInfoEmpty()
    }

    private fun showProjectPermission() {
        Toast.makeText(requireContext(), getString(R.string.no_pro_auth_info), Toast.LENGTH_SHORT).show()
    }

    private fun initFunctionView() {
        val manager = HomeFunctionManager.getInstance()
        val functions = manager.getFunctionInfo()
        // Only the first group is checked for packages; when it has none, the list is shown
        // unfiltered and no permission request is made.
        if (functions.size > 0 && functions[0].packages != null && functions[0].packages!!.size > 0) {
            // Only the success path attaches an adapter in this branch.
            viewModel.getAppAuth(viewModel.defaultStepCatch().onSuccess {
                val menuAuthList = manager.getMenuAuthList()
                // 如果权限列表为空，显示全部功能
                val filteredFunctions = if (menuAuthList.isNotEmpty()) {
                    functions.mapNotNull { originalFunction: HomeFunctionBean ->
                        val filteredPackages = originalFunction.packages?.filter { pack ->
                            pack.permission.isEmpty() || menuAuthList.any {
                                TextUtils.equals(
                                    it.resourceLabel,
                                    pack.permission
                                )
                            }
                        }?.let { ArrayList(it) } ?: ArrayList()
                        // 如果该function下还有package，则保留该function
                        if (filteredPackages.isNotEmpty()) {
                            // A new bean is built so the manager's original groups keep their full
                            // package lists; groups left with no packages become null and
                            // mapNotNull drops them.
                            HomeFunctionBean().apply {
                                groupName = originalFunction.groupName
                                groupId = originalFunction.groupId
                                icon = originalFunction.icon
                                packages = filteredPackages
                            }
                        } else {
                            null
                        }
                    }
                } else {
                    // An empty auth list leaves every group and package in place.
                    functions
                }
                functionAdapter = FunctionAdapter(requireContext(), filteredFunctions, this)
                binding.recyclerMenu.adapter = functionAdapter
            })
        } else {
            functionAdapter = FunctionAdapter(requireContext(), functions, this)
            binding.recyclerMenu.adapter = functionAdapter
        }
    }

    override fun onMiniProgramEventCallBack(
        appId: String,
        event: String,
        data: Any?,
        callback: (String) -> Unit
    ) {
        // Three event names are handled; any other event, or an empty one, does nothing and the
        // callback is not called.
        if (!TextUtils.isEmpty(event) and TextUtils.equals(event, SCANCODE) && !TextUtils.isEmpty(appId)) {
            // The scan needs a non-empty appId; the raw scanned text goes back to the mini program
            // unparsed.
            CameraStartUtils.startScan(requireActivity()) { scanCodeBean, _ ->
                callback(scanCodeBean.scanInfo)
                (ScanEnvironment.scanApplication as AppCompatActivity).finish()
                true
            }
        } else if (!TextUtils.isEmpty(event) and TextUtils.equals(event, TOKEN_INVALID)) {
            //token失效
            Toast.makeText(ComponentApplication.getApplication(), com.evrilia.component.R.string.please_relogin, Toast.LENGTH_SHORT).show()
            // A tokenInvalid event shows a relogin toast and sends the user to the login screen.
            ComponentApplication.jumpToLoginActivity()
        } else if (!TextUtils.isEmpty(event) and TextUtils.equals(event, CHOICE_FILE)) {
            // The file picker is opened first and its callback is set right after; the chosen
            // files go back to the mini program as one JSON array string.
            startActivity(Intent(requireActivity(), FileSelectActivity::class.java))
            FileSelectActivity.setOnFileSelectCallBack(object : FileSelectActivity.OnFileSelectCallBack {
                override fun onFileSelect(fileInfoList: List<FileInfoBean>) {
                    Log.i("kkk", "onFileSelect: ${fileInfoList.size}")
                    callback(Gson().toJson(fileInfoList))
                }
            })
        }
    }

    override fun onItemClick(item: Any?, position: Int) {
        if (item is FunctionChildBean) {
            // TextUtils.isEmpty covers both null and empty, so either falls back to the icon as
            // the key.
            val permission = if (!TextUtils.isEmpty(item.permission)) item.permission else item.icon //permission为空时使用icon
            // Keys are matched exactly and case-sensitively; any unmatched key falls to the H5
            // branch.
            when (permission) {
                "myScheduling" -> {//我的排班
                    val builder = MiniProgramUtils.getMiniProgramDataBuilder()
                    builder.data(getMinBaseData())
                    builder.mpId(PAI_BAN_WX_CODE)
                    // Unlike shiftSchedule, this appends ?action=redirect, so a pageUrl of
                    // /pages/a becomes /pages/a?action=redirect.
                    builder.redirectPath("${item.pageUrl}?action=redirect")
                    MiniProgramUtils.getInstance().startMiniProgram(builder.build())
                }

                "shiftSchedule" -> { //排班管理
                    val builder = MiniProgramUtils.getMiniProgramDataBuilder()
                    builder.data(getMinBaseData())
                    builder.mpId(PAI_BAN_WX_CODE)
                    // Same mini program as myScheduling, with pageUrl passed unchanged.
                    builder.redirectPath(item.pageUrl)
                    MiniProgramUtils.getInstance().startMiniProgram(builder.build())
                }

                "dataSearch" -> {//数据查询
                    if (hasProjectPermission()) {
                        val builder = MiniProgramUtils.getMiniProgramDataBuilder()
                        builder.data(getMinBaseData())
                        builder.mpId(DATA_SEARCH_CODE)
                        // No redirect path is set for this mini program.
                        MiniProgramUtils.getInstance().startMiniProgram(builder.build())
                    } else {
                        showProjectPermission()
                    }
                }

                "realTimeMonitor" -> {//实时监控
                    startActivity(Intent(requireActivity(), MonitorActivity::class.java))
                }

                "deviceSearch" -> {//设备管理
                    // Either the fusion platform or a version over 4.4.0 is enough for the mini
                    // program; otherwise the web page built from pageUrl and fileId opens, without
                    // the project check.
                    if (PlatformManager.isFusionPlatform() || VersionManager.isOverVersion("4.4.0")) {
                        if (hasProjectPermission()) {
                            val dataBuilder = MiniProgramUtils.getMiniProgramDataBuilder()
                            dataBuilder.data(getMinBaseData())
                            dataBuilder.mpId(DEVICE_SEARCH_WX_CODE)
                            MiniProgramUtils.getInstance().startMiniProgram(dataBuilder.build())
                        } else {
                            showProjectPermission()
                        }
                    } else {
                        //非fusion打开web页
                        TbsWebViewActivity.startWebActivity(requireActivity(), NetConfigUtils.formatH5Url(item.pageUrl, item.fileId))
                    }
                }

                "knowledge" -> {//知识库
                    startActivity(Intent(requireActivity(), KnowledgeActivity::class.java))
                }

                "defectReporting" -> {//缺陷上报
                    if (hasProjectPermission()) {
                        startActivity(Intent(requireActivity(), WrongManagerActivity::class.java))
                    } else {
                        showProjectPermission()
                    }
                }

                "videoMonitor" -> {//视频监控
                    if (hasProjectPermission()) {
                        startActivity(Intent(requireActivity(), VideoTreeActivity::class.java))
                    } else {
                        showProjectPermission()
                    }
                }

                "reportManager" -> {//报表管理
                    startActivity(Intent(requireActivity(), WisReportActivity::class.java))
                }

                "powerOverview", "deviceCheck", "projectOverview", "invertersOverview" -> { //电力监控
                    val builder = MiniProgramUtils.getMiniProgramDataBuilder()
                    builder.data(getMinBaseData())
                    builder.mpId(POWER_MAG_WX_CODE)
                    builder.redirectPath(item.pageUrl)
                    MiniProgramUtils.getInstance().startMiniProgram(builder.build())
                }

                else -> { //除原生外的h5
                    // Any key not listed above is treated as an H5 page built from pageUrl and
                    // fileId.
                    if (hasProjectPermission()) {
                        TbsWebViewActivity.startWebActivity(requireContext(), NetConfigUtils.formatH5Url(item.pageUrl, item.fileId))
                    } else {
                        showProjectPermission()
                    }
                }
            }
        }
    }

    /**
     * Mini program ids, event names and qrType values must match the strings the mini programs and
     * scanned codes send, exactly.
     */
    companion object {
        private const val TWO_TICKET_WX_CODE = "__UNI__3865DB8" //2票小程序id
        private const val DATA_SEARCH_CODE = "__UNI__ADB2F3E" //数据检索小程序id
        private const val PAI_BAN_WX_CODE = "__UNI__43C32AE"// 排班小程序id
        private const val EVENT_ALARM_WX_CODE = "__UNI__BAEA75C" // 事件告警小程序id
        private const val POWER_MAG_WX_CODE = "__UNI__EFB2F11" //电力监控小程序id
        private const val DEVICE_SEARCH_WX_CODE = "__UNI__9B5AFD8" //设备管理小程序id
        private const val DEVICE_DETAIL_INDEX_PATH = "/pages/device-query/device-detail-index?deviceId=" //设备详情的path

        private const val TOKEN_INVALID = "tokenInvalid"// token失效前端约定参数

        private const val SCANCODE = "scanCode" //扫一扫启动原生扫码界面
        /**
         * Compared as strings against qrType.
         */
        private const val DEVICE_QRCODE = "20104" // 设备码enum
        private const val DEVICE_ROOM_QRCODE = "1" // 设备房间码enum

        private const val CHOICE_FILE = "chooseFile" // 文件选择
    }
}
