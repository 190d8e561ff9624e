/*
 * Shows the details of one abnormal event, passed in the intent as a serializable
 * WrongListResponse; if it is missing or of another type, the screen finishes with a toast.
 * initInfo fills the text fields, using "--" for any missing value. initImg splits the extend
 * field on ";" and fetches each entry in its own view-model coroutine. It caches each file under
 * cacheDir and shows it in one of three fixed slots. handleImgView binds each slot to
 * PhotoViewActivity for pictures, via its shared path field, or to the video player otherwise.
 */
package com.evrilia.wrong.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.evrilia.component.activity.BaseWisActivity
import com.evrilia.component.manager.PlatformManager
import com.evrilia.component.manager.VersionManager
import com.evrilia.component.net.ComponentApiService
import com.evrilia.wrong.bean.WrongListResponse
import com.evrilia.wrong.bean.WrongObject.HANDLED_TYPE
import com.evrilia.wrong.bean.WrongObject.HANDLE_ING_TYPE
import com.evrilia.wrong.bean.WrongObject.NOT_HANDLE_TYPE
import com.evrilia.wrong.databinding.ActivityWrongDetailLayoutBinding
import com.evrilia.wrong.utils.OpenFileUtils
import com.evrilia.wrong.vm.WrongDetailViewModel
import com.devil.library.media.ui.activity.DVEasyVideoPlayActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 类的描述：异常事件详情
 */
class WrongDetailActivity : BaseWisActivity<WrongDetailViewModel, ActivityWrongDetailLayoutBinding>() {

    companion object {
        /**
         * This is the intent extra key under which callers must put the WrongListResponse.
         */
        const val WRONG_DETAIL_BEAN = "wrong_detail_bean"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initSimpleStatusBar()
        val intentBean = intent.getSerializableExtra(WRONG_DETAIL_BEAN)
        // getSerializableExtra returns any Serializable or null. This check filters both cases and
        // smart-casts the bean for initInfo.
        if (intentBean is WrongListResponse) {
            // The layout is inflated and set as content only on this branch, after a valid bean is
            // found.
            binding = ActivityWrongDetailLayoutBinding.inflate(layoutInflater)
            setContentView(binding.root)
            binding.lifecycleOwner = this
            initInfo(intentBean)
        } else {
            finish()
            viewModel.postToast("异常事件错误，暂无法查看")
        }
        // This runs on both branches, so the back icon is wired whether or not the bean was valid.
        binding.backIcon.setOnClickListener {
            finish()
        }
    }

    /**初始化基本信息*/
    private fun initInfo(bean: WrongListResponse) {
        binding.upPerson.text = bean.createByName ?: "--"
        binding.status.text = getStatusString(bean.confirmEventStatus)
        binding.projectName.text = getProjectName(bean)
        binding.eventTime.text = timeToStringSecond(bean.eventTime)
        binding.touTime.text = timeToDay(bean.commissionDate)
        binding.lastPareTime.text = timeToDay(bean.lastPretestDate)
        binding.lastTyrTime.text = timeToDay(bean.lastOverhaulDate)
        binding.describe.text = bean.description ?: "--"
        initImg(bean)
        // With no deviceId, the event is not tied to a device, so the commission, pretest and
        // overhaul date rows are hidden.
        if (bean.deviceId.isNullOrEmpty()) {
            binding.deviceTimeLayout.visibility = View.GONE
        }
    }

    /**获取项目名*/
    private fun getProjectName(bean: WrongListResponse)
            : String {
        // Joins the non-empty parts with "-". For example, projectName "A", roomName null and
        // deviceName "D" give "A-D"; if all three are empty the result is "--".
        val stringBuilder = StringBuilder()
        if (!bean.projectName.isNullOrEmpty()) {
            stringBuilder.append(bean.projectName)
        }
        if (!bean.roomName.isNullOrEmpty()) {
            if (stringBuilder.isNotEmpty()) {
                stringBuilder.append("-")
            }
            stringBuilder.append(bean.roomName)
        }
        if (!bean.deviceName.isNullOrEmpty()) {
            if (stringBuilder.isNotEmpty()) {
                stringBuilder.append("-")
            }
            stringBuilder.append(bean.deviceName)
        }
        return if (stringBuilder.isEmpty()) {
            "--"
        } else {
            stringBuilder.toString()
        }
    }

    /**时间戳转字符串（到秒）*/
    private fun timeToStringSecond(str: String?): String {
        // The string is read as epoch milliseconds. A null, empty or non-numeric value such as
        // "abc" returns "--". A new formatter is built on each call.
        if (str.isNullOrEmpty()) {
            return "--"
        }
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        val time = str.toLongOrNull() ?: return "--"
        return sdf.format(time) ?: "--"
    }

    /**时间戳转字符串（到天）*/
    private fun timeToDay(str: String?): String {
        // This works the same as timeToStringSecond but drops the time of day.
        if (str.isNullOrEmpty()) {
            return "--"
        }
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val time = str.toLongOrNull() ?: return "--"
        return sdf.format(time) ?: "--"
    }

    /**下载并显示图片*/
    private fun initImg(bean: WrongListResponse) {
        // Without attachments, the whole attachment area is hidden and nothing is fetched.
        if (bean.extend.isNullOrEmpty()) {
            binding.otherInfo.visibility = View.GONE
            return
        }
        binding.otherInfo.visibility = View.VISIBLE
        // For example, "a.jpg;b.mp4" gives two entries, which go to slots 0 and 1.
        val array: List<String> = bean.extend!!.split(";")
        // Unused slots become INVISIBLE rather than GONE, so the used ones keep their position.
        // Three or more entries leave every slot visible.
        when (array.size) {
            1 -> {
                binding.imgMiddleLayout.visibility = View.INVISIBLE
                binding.imgRightLayout.visibility = View.INVISIBLE
            }
            2 -> {
                binding.imgRightLayout.visibility = View.INVISIBLE
            }
            else -> {}
        }
        // Each entry downloads in its own coroutine, so the slots may fill in any order.
        array.forEachIndexed { index, src ->
            viewModel.wisLaunch {
                val body =
                    if (!PlatformManager.isFusionPlatform()) {
                        if(VersionManager.isOverVersion("3.6.0")){
                            ComponentApiService.iComponentApiRepository.getFileInfoNew(src)
                        }else{
                            ComponentApiService.iComponentApiRepository.getFile(src)
                        }
                    } else {
                        ComponentApiService.iComponentApiRepository.getFileForFusion(src)
                    }
                // The cached file is named after the slot and the last "/" segment, so "x/y/p.jpg"
                // in the first slot is saved as "0_p.jpg" under cacheDir/new_power; two paths with
                // the same last segment keep apart.
                val fileName = src.split("/")
                val imgToPath =
                    viewModel.createFile(
                        cacheDir.absolutePath + "/new_power",
                        body,
                        "${index}_${fileName.last()}"
                    )
                // A null or empty path from createFile leaves that slot without an image.
                if (!imgToPath.isNullOrEmpty()) {
                    // This result decides both whether the play overlay shows and which screen a
                    // tap opens.
                    val isPicture = OpenFileUtils.isPicture(File(imgToPath))
                    // Entries past index 2 are still downloaded and cached but not shown.
                    when (index) {
                        0 -> {
                            handleImgView(imgToPath, binding.imgLeft, isPicture, binding.videoLeft)
                        }
                        1 -> {
                            handleImgView(imgToPath, binding.imgMiddle, isPicture, binding.videoMiddle)
                        }
                        2 -> {
                            handleImgView(imgToPath, binding.imgRight, isPicture, binding.videoRight)
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**处理图片展示*/
    fun handleImgView(src: String, img: ImageView, isPicture: Boolean, videoView: ImageView){
        // Glide is given the application context, so the load is not tied to this activity's
        // lifecycle.
        Glide.with(applicationContext).load(src).into(img)
        // The overlay icon on the slot marks a non-picture file as a video.
        if (!isPicture){
            videoView.visibility = View.VISIBLE
        }
        img.setOnClickListener {
            if (isPicture) {
                // The path must be stored before startActivity, because PhotoViewActivity reads it
                // in onCreate.
                PhotoViewActivity.IMAGE_PATH = src
                startActivity(Intent(this@WrongDetailActivity, PhotoViewActivity::class.java))
            } else {
                val intent = Intent(this@WrongDetailActivity, DVEasyVideoPlayActivity::class.java).apply {
                    // The cached local file path is passed to the player under the "videoPath"
                    // extra.
                    putExtra("videoPath", src)
                }
                startActivity(intent)
            }
        }
    }

    /**获取状态*/
    private fun getStatusString(status: String?): String {
        // The status is matched against the WrongObject constants. A null or unrecognised value
        // falls through to "其他".
        return when (status) {
            NOT_HANDLE_TYPE -> "未处理"
            HANDLE_ING_TYPE -> "处理中"
            HANDLED_TYPE -> "已处理"
            else -> "其他"
        }
    }

}
