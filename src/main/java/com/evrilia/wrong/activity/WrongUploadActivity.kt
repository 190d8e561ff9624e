/*
 * Drives a form that collects a defect report and uploads it with up to three picture or video
 * attachments. The user picks a node from the tree loaded by the view model, an event time no
 * later than now, three calendar dates when the node is neither a project nor a room, and a text
 * description. imgList holds the attachment paths, with a trailing empty string standing for the
 * add slot. On upload, checkRequireInfo validates the form, imgAndVideoCompress writes a
 * compressed or copied file for each attachment into the cache directory, and once the outputs
 * match getRealSize they go to uploadInfo. The view model's detailBean pre-fills the three dates
 * for the chosen node, and a successful upload sets the refresh result and closes the screen.
 */
package com.evrilia.wrong.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.evrilia.cetuiplugin.CalendarBean
import com.evrilia.cetuiplugin.dialog.CETCalendarDialog
import com.evrilia.cetuiplugin.dialog.CETDateWheelDialog
import com.evrilia.cetuiplugin.utils.CloneUtils
import com.evrilia.cetuiplugin.utils.DirUtils
import com.evrilia.cetuiplugin.view.CETDateWheelView
import com.evrilia.component.activity.BaseWisActivity
import com.evrilia.component.utils.FileStoreUtil
import com.evrilia.wrong.R
import com.evrilia.wrong.bean.WrongTreeResponse
import com.evrilia.wrong.databinding.ActivityWrongUploadActivityBinding
import com.evrilia.wrong.utils.DeviceDialog
import com.evrilia.wrong.utils.OpenFileUtils
import com.evrilia.wrong.videocompressor.VideoCompress
import com.evrilia.wrong.vm.WrongUploadViewModel
import com.devil.library.media.MediaSelectorManager
import com.devil.library.media.common.ImageLoader
import com.devil.library.media.config.DVListConfig
import com.devil.library.media.enumtype.DVMediaType
import com.devil.library.media.ui.activity.DVEasyVideoPlayActivity

import java.io.File
import java.util.Calendar
import java.util.Locale
import java.util.UUID

class WrongUploadActivity : BaseWisActivity<WrongUploadViewModel, ActivityWrongUploadActivityBinding>() {

    /**
     * Tree picker for the device; its chooseBean is the selection that checkRequireInfo requires
     * and uploadInfo sends.
     */
    private lateinit var deviceDialog: DeviceDialog
    /**
     * Date-and-time wheel for the event time; its dateView.dateBean, not the label text, is what
     * validation compares with now and what uploadInfo sends as epoch milliseconds.
     */
    private lateinit var wheelDialog: CETDateWheelDialog
    /**
     * This and the next two calendars back putChoose, overhaulChoose and preChoose; each holds one
     * selected day, which uploadInfo converts to epoch milliseconds or sends as null when nothing
     * is selected.
     */
    private lateinit var putDialog: CETCalendarDialog
    private lateinit var overhaulDialog: CETCalendarDialog
    private lateinit var preDialog: CETCalendarDialog

    /**
     * Node last picked in deviceDialog; when its modelLabel is neither "project" nor "room", the
     * three calendar dates become required in checkRequireInfo.
     */
    private var currentResponse: WrongTreeResponse? = null

    /**
     * Order matters: initInfo creates the lateinit dialogs that the listeners from initClick show,
     * and initImgList seeds the placeholder that every later imgList operation relies on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initSimpleStatusBar()
        initInfo()
        initClick()
        initImgList()
    }

    /**
     * Attachment paths in slot order, at most three entries; a trailing "" marks the add slot and
     * is present whenever fewer than three files are chosen. For example [""] shows only the add
     * image, ["a", ""] one file plus add, ["a", "b", "c"] three files and no add slot.
     */
    private val imgList: ArrayList<String> = arrayListOf()

    private fun initImgList() {
        // Seeds the add slot so the first render shows only the left view with its add image.
        imgList.add("")
        handleImgView()
    }

    private fun handleImgView() {
        // The middle view appears from two entries and the right view from three, so one slot more
        // than the chosen files is visible until the list is full.
        when (imgList.size) {
            1 -> {
                binding.middleImg.visibility = View.INVISIBLE
                binding.rightImg.visibility = View.INVISIBLE
            }

            2 -> {
                binding.middleImg.visibility = View.VISIBLE
                binding.rightImg.visibility = View.INVISIBLE
            }

            3 -> {
                binding.middleImg.visibility = View.VISIBLE
                binding.rightImg.visibility = View.VISIBLE
            }
        }
        // Each entry is bound to the slot at its index; slots beyond the list size are only
        // hidden, not rebound.
        imgList.forEachIndexed { index, s ->
            when (index) {
                //0-left 1-middle 2-right
                0 -> {
                    handleChooseView(binding.videoLeft, binding.leftImg, s)
                }

                1 -> {
                    handleChooseView(binding.videoMiddle, binding.middleImg, s)
                }

                2 -> {
                    handleChooseView(binding.videoRight, binding.rightImg, s)
                }
            }
        }
    }

    //1.如果有图片 就加载图片 如果是视频 就加载视频图片
    //2.如果有图片 则显示删除按钮 否则隐藏删除按钮
    //3.如果图片不为空 则加载图片 否则加载空白添加图片
    private fun handleChooseView(videoPlayView: View, view: View, src: String) {
        val img = view.findViewById<ImageView>(com.evrilia.cetuiplugin.R.id.img)
        // The play overlay shows only for a non-empty path that OpenFileUtils does not classify as
        // a picture, so any such file is treated as video.
        if (src.isNotEmpty()) {
            if (OpenFileUtils.isPicture(File(src))) {
                videoPlayView.visibility = View.GONE
            } else {
                videoPlayView.visibility = View.VISIBLE
            }
        } else {
            videoPlayView.visibility = View.GONE
        }
        //有值的情况 根据是否有值删除按钮 否则添加按钮
        if (src.isNotEmpty()) {
            view.findViewById<View>(com.evrilia.cetuiplugin.R.id.delete_item).visibility = View.VISIBLE
            // Glide loads the path directly, for videos as well as pictures.
            Glide.with(applicationContext).load(src).into(img)
            img.setOnClickListener {
                // Pictures open PhotoViewActivity through its static IMAGE_PATH, set just before
                // the start; anything else plays in DVEasyVideoPlayActivity with the path in the
                // "videoPath" extra.
                if (OpenFileUtils.isPicture(File(src))) {
                    PhotoViewActivity.IMAGE_PATH = src
                    startActivity(Intent(this, PhotoViewActivity::class.java))
                } else {
                    startActivity(
                        Intent(
                            this@WrongUploadActivity, DVEasyVideoPlayActivity::class.java
                        ).apply {
                            putExtra("videoPath", src)
                        })
                }
            }
        } else {
            view.findViewById<View>(com.evrilia.cetuiplugin.R.id.delete_item).visibility = View.GONE
            // An empty entry is the add slot: it shows the add drawable and opens the media
            // selector.
            Glide.with(applicationContext).load(com.evrilia.cetuiplugin.R.drawable.add).into(img)
            img.setOnClickListener {
                openLocalVideo()
            }
        }
        //处理删除按钮的点击事件
        view.findViewById<View>(com.evrilia.cetuiplugin.R.id.delete_item).setOnClickListener {
            // remove drops the first entry equal to src; if the last remaining entry is a file, a
            // placeholder is appended so the add slot returns. Deleting "b" from ["a", "b", "c"]
            // gives ["a", "c", ""], while deleting "a" from ["a", ""] gives [""].
            imgList.remove(src)
            if (imgList.last().isNotEmpty()) {
                imgList.add("")
            }
            handleImgView()
        }

    }

    private fun initInfo() {
        // queryTree fills viewModel.treeList, which registerObserver feeds into deviceDialog.
        viewModel.queryTree()
        deviceDialog = DeviceDialog(this).apply {
            setOnClickBlock {
                currentResponse = it
                // The label is built from a clone of treeList after handleListLevel runs from 0,
                // so getTreeString can read each node's level.
                val cloneBean =
                    CloneUtils.cloneInfo(viewModel.treeList.value as ArrayList<WrongTreeResponse>)
                DirUtils.handleListLevel(cloneBean!!, 0)
                val deviceChooseText = getTreeString(cloneBean, it)
                binding.projectChoose.text = deviceChooseText
                //判断是否是工程OR房间
                if (it.modelLabel != "project" && it.modelLabel != "room") {
                    binding.deviceTimeLayout.visibility = View.VISIBLE
                    viewModel.queryTime(it.modelLabel, it.id)
                } else {
                    binding.deviceTimeLayout.visibility = View.GONE
                }
                deviceDialog.dismiss()
            }
        }
        wheelDialog = CETDateWheelDialog(this).apply {
            setOnClickListener { action, bean ->
                if (action) {
                    // When action is true the chosen time is checked against now: a later time
                    // gets a toast and the dialog stays open; otherwise the label is set and the
                    // dialog closes.
                    if (bean.after(Calendar.getInstance(Locale.CHINA))) {
                        viewModel.postToast("发生时间不能大于当前时间")
                    } else {
                        val dateString = getEventTimeString(bean)
                        binding.eventTimeChoose.text = dateString
                        wheelDialog.dismiss()
                    }
                } else {
                    wheelDialog.dismiss()
                }
            }
        }
        // The wheel gets hour, minute and second columns and cannot scroll past the moment
        // initInfo ran.
        val options = wheelDialog.dateView.options
        options.setHourEnable(true)
        options.setMinEnable(true)
        options.setSecondEnable(true)
        val instance = Calendar.getInstance(Locale.CHINA)
        val year = instance.get(Calendar.YEAR)
        val month = instance.get(Calendar.MONTH) + 1
        val day = instance.get(Calendar.DAY_OF_MONTH)
        options.setEndDate(
            CETDateWheelView.DateBean(
                year,
                month,
                day,
                instance.get(Calendar.HOUR_OF_DAY),
                instance.get(Calendar.MINUTE),
                instance.get(Calendar.SECOND)
            )
        )
        // The label starts as the wheel's current value formatted by getEventTimeString, before
        // reloadView redraws the wheel with the new options.
        val beanInfo = wheelDialog.dateView.dateBean
        binding.eventTimeChoose.text = getEventTimeString(beanInfo)
        wheelDialog.dateView.reloadView()

        // Single-date mode; the label is updated at once and the dialog closes 500 ms later on the
        // main looper.
        putDialog = CETCalendarDialog(this).apply {
            setMode(0)
            setSingleClickListener {
                Handler(mainLooper).postDelayed({
                    putDialog.dismiss()
                }, 500)
                binding.putChoose.text = getDateString(it)
            }
        }
        // Selectable days end at today's year, 1-based month and day, so future dates cannot be
        // picked.
        putDialog.calendarView.setDateRange(2015, 1, 1, year, month, day)
        putDialog.calendarView.reLoadView()

        // Same setup as putDialog, bound to overhaulChoose.
        overhaulDialog = CETCalendarDialog(this).apply {
            setMode(0)
            setSingleClickListener {
                Handler(mainLooper).postDelayed({
                    overhaulDialog.dismiss()
                }, 500)
                binding.overhaulChoose.text = getDateString(it)
            }
        }
        overhaulDialog.calendarView.setDateRange(2015, 1, 1, year, month, day)
        overhaulDialog.calendarView.reLoadView()

        // Same setup as putDialog, bound to preChoose.
        preDialog = CETCalendarDialog(this).apply {
            setMode(0)
            setSingleClickListener {
                Handler(mainLooper).postDelayed({
                    preDialog.dismiss()
                }, 500)
                binding.preChoose.text = getDateString(it)
            }
        }
        preDialog.calendarView.setDateRange(2015, 1, 1, year, month, day)
        preDialog.calendarView.reLoadView()

        // Only afterTextChanged is used, to show the current length next to the 300 character text
        // in textNum.
        binding.textThing.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                binding.textNum.text = "${s?.length}/最多300字"
            }

        })
    }

    /**
     * Registers a Glide-backed loader on the selector each time, then opens it. maxNum(4 -
     * imgList.size) equals the free slots because the list always includes the placeholder when
     * the add slot is tapped: [""] allows 3, ["a", ""] 2, ["a", "b", ""] 1.
     */
    private fun openLocalVideo() {
        //添加 --》使用MediaSelector选取
        //使用第三方加载图片
        MediaSelectorManager.getInstance().initImageLoader(object : ImageLoader {
            override fun displayImage(context: Context, path: String, iv: ImageView) {
                Glide.with(context).load(path).into(iv)
            }
        })
        //初始化第一个activity 的样式配置 和 最大可选数量
        val config: DVListConfig = MediaSelectorManager.getDefaultListConfigBuilder()
            //设置是否可以多选
            .multiSelect(true)
            //设置选择图片的最大数量
            .maxNum(4 - imgList.size)
            //设置确认按钮的背景
            .sureBtnBgResource(R.drawable.drawable_upload)
            //设置标题栏的背景色
            .titleBgColor(Color.parseColor("#2864FF"))
            //最小选择数量
            .minNum(1)
            //设置可选类型
            .mediaType(DVMediaType.ALL)
            //设置是否可以预览
            .hasPreview(true)
            //设置是否快速加载视频缩略图
            .quickLoadVideoThumb(true)
            .build()
        MediaSelectorManager.openSelectMediaWithConfig(this, config) {
            // New picks are inserted in front of existing entries; reaching four entries drops the
            // trailing placeholder, otherwise one is appended if missing. ["a", ""] plus ["b",
            // "c"] becomes ["b", "c", "a"], and [""] plus ["a"] becomes ["a", ""].
            imgList.addAll(0, it)
            if (imgList.size > 3) {
                if (imgList.last().isEmpty()) {
                    imgList.removeLast()
                }
            } else {
                if (imgList.last().isNotEmpty()) {
                    imgList.add("")
                }
            }
            handleImgView()
        }
    }

    /**
     * Unpadded year-month-day; month 3, day 7 end as "-3-7", unlike the zero-padded
     * getEventTimeString.
     */
    private fun getDateString(bean: CalendarBean): String {
        return "${bean.yearValue}-${bean.monthValue}-${bean.dayValue}"
    }

    private fun initClick() {
        binding.projectChoose.setOnClickListener {
            deviceDialog.show()
        }
        binding.eventTimeChoose.setOnClickListener {
            wheelDialog.show()
        }
        binding.putChoose.setOnClickListener {
            putDialog.show()
        }
        binding.overhaulChoose.setOnClickListener {
            overhaulDialog.show()
        }
        binding.preChoose.setOnClickListener {
            preDialog.show()
        }
        binding.uploadImg.setOnClickListener {
            //低版本先显示加载框 延时后再压缩
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                viewModel.showDialog()
                Handler(mainLooper).postDelayed({
                    imgAndVideoCompress()
                }, 1000)
            } else {
                imgAndVideoCompress()
            }
        }
        binding.backIcon.setOnClickListener {
            finish()
        }
    }

    //首先压缩 压缩完成后会自动调用api上传
    private fun imgAndVideoCompress() {
        // Picture compression returns its result on this thread; video compression reports through
        // callbacks. The upload fires from whichever add makes videoCompressList reach
        // getRealSize, so with only pictures it is the check after the loop, and with videos it is
        // the last callback.
        if (checkRequireInfo()) {
            viewModel.showDialog()
            val videoCompressList = arrayListOf<String>()
            imgList.forEach {
                if (it.isNotEmpty()) {
                    // The extension is the text after the last dot of the last path segment:
                    // "/x/clip.mp4" gives ".mp4", while a name without a dot yields "." plus the
                    // whole name.
                    val endStr = "." + it.split("/").last().split(".").last()
                    val uid = UUID.randomUUID().toString().replace("-", "")
                    // A 32-character dashless UUID names the output in the cache directory, so
                    // each attachment gets its own file.
                    val outPath = applicationContext.cacheDir.absolutePath + "/" + uid + endStr
                    if (OpenFileUtils.isPicture(File(it))) {
                        // When compressImgToSize returns false the original is copied,
                        // overwriting, to the same output path, so a picture always contributes a
                        // cache-directory file.
                        if (FileStoreUtil.compressImgToSize(it, File(outPath))) {
                            videoCompressList.add(outPath)
                        } else {
                            File(it).copyTo(File(outPath), true)
                            videoCompressList.add(outPath)
                        }
                    } else {
                        //低版本使用VideoCompress压缩视频
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                            // The callbacks repeat the count check because videos can finish after
                            // the loop has ended.
                            VideoCompress.compressVideoLow(it, outPath,
                                object : VideoCompress.CompressListener {
                                    override fun onStart() {

                                    }

                                    override fun onSuccess() {
                                        videoCompressList.add(outPath)
                                        if (videoCompressList.size == getRealSize()) {
                                            uploadInfo(videoCompressList)
                                        }
                                    }

                                    override fun onFail() {
                                        // As with a picture, the original is uploaded when
                                        // compression fails.
                                        videoCompressList.add(it)
                                        if (videoCompressList.size == getRealSize()) {
                                            uploadInfo(videoCompressList)
                                        }
                                    }

                                    override fun onProgress(percent: Float) {

                                    }
                                })
                        } else {
                            // The callback's path is added as given, and once all outputs are in
                            // the upload waits 3000 ms on the main looper.
                            FileStoreUtil.videoCompress(applicationContext, it, outPath) { str ->
                                videoCompressList.add(str)
                                if (videoCompressList.size == getRealSize()) {
                                    Handler(mainLooper).postDelayed({
                                        uploadInfo(videoCompressList)
                                    }, 3000)
                                }
                            }
                        }
                    }
                }
            }
            // Covers lists with no video, where every output is added synchronously; ["a.jpg",
            // "b.jpg", ""] reaches 2 here and uploads.
            if (videoCompressList.size == getRealSize()) {
                uploadInfo(videoCompressList)
            }
        } else {
            // Validation failed: hide the loading dialog, which the low-SDK path opened before the
            // delay.
            viewModel.hideDialog()
        }
    }

    //需要排除空白的图片
    private fun getRealSize(): Int {
        // Counts real attachments by dropping the trailing placeholder: ["a", ""] gives 1, ["a",
        // "b", "c"] gives 3, [""] gives 0. last() needs a non-empty list, which the placeholder
        // handling keeps.
        return if (imgList.last().isEmpty()) imgList.size - 1 else imgList.size
    }

    private fun checkRequireInfo(): Boolean {
        // Checks run in a fixed order and stop at the first failure with a toast: device, event
        // time label, event time not after now, three dates for nodes other than projects and
        // rooms, description, then at least one attachment.
        if (deviceDialog.chooseBean == null) {
            viewModel.postToast("请选择设备")
            return false
        }
        if (binding.eventTimeChoose.text == "请选择") {
            viewModel.postToast("请选择发生时间")
            return false
        }
        //发生时间不能超过当前
        if (wheelDialog.dateView.dateBean.after(Calendar.getInstance(Locale.CHINA))) {
            viewModel.postToast("发生时间不能超过当前时间，请重新选择")
            return false
        }
        // A null currentResponse skips the three date checks.
        if (currentResponse != null && currentResponse?.modelLabel != "project" && currentResponse?.modelLabel != "room") {
            if (binding.putChoose.text == "请选择") {
                viewModel.postToast("请选择投运日期")
                return false
            }
            if (binding.overhaulChoose.text == "请选择") {
                viewModel.postToast("请选择上次检修日期")
                return false
            }
            if (binding.preChoose.text == "请选择") {
                viewModel.postToast("请选择上次预试日期")
                return false
            }
        }
        if (binding.textThing.text.isEmpty()) {
            viewModel.postToast("请输入缺陷描述")
            return false
        }
        if (getRealSize() == 0) {
            viewModel.postToast("请添加附件")
            return false
        }
        return true
    }

    //文件压缩完成之后回调 拼接参数 并且上传
    internal fun uploadInfo(videoCompressList: ArrayList<String>) {
        // Dates come from each dialog's selected bean rather than its label, and an unselected
        // dialog gives null. The success callback sets the SHOULD_REFRESH result for the caller
        // and closes the screen.
        val chooseBean = deviceDialog.chooseBean
        val putDate = getDialogDateString(putDialog.calendarView.singleSelect)
        val eventTime = wheelDialog.dateView.dateBean.timeInMillis.toString()
        val overhaulDate = getDialogDateString(overhaulDialog.calendarView.singleSelect)
        val preDate = getDialogDateString(preDialog.calendarView.singleSelect)
        viewModel.uploadInfo(
            videoCompressList,
            chooseBean,
            putDate,
            eventTime,
            overhaulDate,
            preDate,
            binding.textThing.text.toString()
        ) {
            setResult(WrongManagerActivity.SHOULD_REFRESH)
            finish()
        }
    }

    private fun getDialogDateString(bean: CalendarBean?): String? {
        if (bean == null) {
            return null
        }
        // Starts from now and replaces only year, month and day, so the time of day is the current
        // clock time; the bean's month is 1-based and Calendar months are 0-based, hence the minus
        // one.
        val instance = Calendar.getInstance(Locale.CHINA)
        instance.set(Calendar.YEAR, bean.yearValue)
        instance.set(Calendar.MONTH, bean.monthValue - 1)
        instance.set(Calendar.DAY_OF_MONTH, bean.dayValue)
        return instance.timeInMillis.toString()
    }

    override fun registerObserver() {
        super.registerObserver()
        // Each emission replaces the device dialog's tree with a clone of the list.
        viewModel.treeList.observe(this) {
            runOnUiThread {
                deviceDialog.updateInfo(CloneUtils.cloneInfo(it) as ArrayList<WrongTreeResponse>)
            }
        }
        viewModel.detailBean.observe(this) {
            runOnUiThread {
                // Labels are reset first, so a date missing from the new detail shows as "请选择";
                // present dates are parsed by handleDialogAndText.
                binding.putChoose.text = "请选择"
                binding.overhaulChoose.text = "请选择"
                binding.preChoose.text = "请选择"
                if (!it.commissiondate.isNullOrEmpty()) {
                    handleDialogAndText(putDialog, it.commissiondate, binding.putChoose)
                }
                if (!it.lastoverhauldate.isNullOrEmpty()) {
                    handleDialogAndText(overhaulDialog, it.lastoverhauldate, binding.overhaulChoose)
                }
                if (!it.lastpretestdate.isNullOrEmpty()) {
                    handleDialogAndText(preDialog, it.lastpretestdate, binding.preChoose)
                }
            }
        }

    }

    private fun handleDialogAndText(
        dialog: CETCalendarDialog,
        time: String?,
        textView: TextView
    ) {
        val calendar = Calendar.getInstance()
        // A non-numeric string becomes 0, and values of 0 or 1 are ignored, leaving the label at
        // its reset text. Otherwise the epoch milliseconds are split into year, 1-based month and
        // day in the default time zone, which selects that day in the dialog and sets the unpadded
        // label.
        val timeMillis = time?.toLongOrNull() ?: 0
        if (timeMillis > 1) {
            calendar.timeInMillis = timeMillis
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH] + 1
            val day = calendar[Calendar.DAY_OF_MONTH]

            dialog.calendarView.setSelectDateBean(CalendarBean(yearValue = year, monthValue = month, dayValue = day))
            dialog.calendarView.reLoadView()

            textView.text = getDateString(CalendarBean(yearValue = year, monthValue = month, dayValue = day))
        }
    }

    private fun getTreeString(
        cloneBean: MutableList<WrongTreeResponse>?,
        chooseBean: WrongTreeResponse
    ): String {
        // Depth-first search by tree_id: the match returns its name, and on the way back each
        // ancestor prefixes its name with "-" except those whose level is 2, which pass the child
        // string through. For a chain A, B at level 2, then the chosen C, the label is "A-C". A
        // branch yielding "" lets the search continue with the next sibling.
        cloneBean?.let {
            for (response in it) {
                if (response.tree_id == chooseBean.tree_id) {
                    return response.name ?: ""
                } else if (!response.children.isNullOrEmpty()) {
                    val levelString = getTreeString(response.children, chooseBean)
                    if (levelString.isNotEmpty()) {
                        return if (response.level == 2) {
                            levelString
                        } else {
                            response.name + "-" + levelString
                        }
                    }
                }
            }
        }
        return ""
    }

    private fun getEventTimeString(ca: Calendar): String {
        // Formats as year-MM-dd, two spaces, then HH:mm:ss with zero-padded fields; one is added
        // to the 0-based Calendar month first.
        return "${ca.get(Calendar.YEAR)}-" +
                "${getInfoZero(ca.get(Calendar.MONTH) + 1)}-" +
                "${getInfoZero(ca.get(Calendar.DAY_OF_MONTH))}" +
                "  " +
                "${getInfoZero(ca.get(Calendar.HOUR_OF_DAY))}:" +
                "${getInfoZero(ca.get(Calendar.MINUTE))}:" +
                getInfoZero(ca.get(Calendar.SECOND))
    }

    private fun getInfoZero(num: Int): String {
        // Pads single digits: 7 becomes "07", while 12 stays "12".
        if (num < 10) {
            return "0$num"
        }
        return num.toString()
    }

}
