/*
 * Lets the user pick files from external storage and hands them to a caller-supplied callback.
 * Once PermissionUtils runs the storage-permission callback, a worker thread walks the storage
 * breadth-first and sorts files by extension into six lists. When the walk returns, it sends
 * message 1 to the main-thread handler, which builds one tab and fragment per list and hides the
 * loading dialog. Each FileInfoBean posted on EventBus toggles that path in selectData and
 * refreshes the counter. The send button passes selectData to the callback stored in the
 * companion, so setOnFileSelectCallBack must be called before the screen opens.
 */
package com.evrilia.home.activity

import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.evrilia.component.activity.BaseWisActivity
import com.evrilia.component.utils.PermissionUtils
import com.evrilia.home.adapter.TabFilePagerAdapter
import com.evrilia.home.bean.FileInfoBean
import com.evrilia.home.databinding.ActivityFileSelectListBinding
import com.evrilia.home.utils.FileUtils
import com.evrilia.home.vm.MainViewModel
import com.google.android.material.tabs.TabLayout
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FileSelectActivity : BaseWisActivity<MainViewModel, ActivityFileSelectListBinding>() {

    /**
     * initData appends titles and fragments in the same order, so index i of both lists describes
     * the same tab.
     */
    private var mTabTitle: MutableList<String> = ArrayList()
    private var mFragment: MutableList<Fragment> = ArrayList()

    //图片
    private val imageData: MutableList<FileInfoBean> = ArrayList()

    //视频
    private val videoData: MutableList<FileInfoBean> = ArrayList()

    //word
    private val wordData: MutableList<FileInfoBean> = ArrayList()

    //xls
    private val xlsData: MutableList<FileInfoBean> = ArrayList()

    //ppt
    private val pptData: MutableList<FileInfoBean> = ArrayList()

    //pdf
    private val pdfData: MutableList<FileInfoBean> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.titleBar.setTitle("文件选择")
        PermissionUtils.getPermission(this, PermissionUtils.STORE_PERMISSION) {
            // The walk runs off the main thread; its lists are read only after message 1, which is
            // sent once the walk has returned.
            object : Thread() {
                override fun run() {
                    super.run()
                    getFolderData()
                }
            }.start()
        }
        // This receives the FileInfoBean events handled by onEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this)
        binding.btSend.setOnClickListener {
            // With two files chosen, both go to the callback and the screen closes; with none,
            // only a toast appears. A null callback still lets the screen finish.
            if (selectData.size > 0) {
                onFileSelectCallBack?.onFileSelect(selectData)
                finish()
            } else {
                viewModel.postToast("请选择文件")
            }
        }
    }

    /**
     * Holds at most one entry per filePath, because processList removes an existing match instead
     * of adding a second one.
     */
    private var selectData: MutableList<FileInfoBean> = ArrayList()

    //非递归遍历文件夹
    fun getFolderData() {
        // The dialog opened here stays up until initData hides it on the main thread.
        viewModel.showDialog()
        scanDirNoRecursion(Environment.getExternalStorageDirectory().toString())
        handler.sendEmptyMessage(1)
    }


    private fun initData() {
        mTabTitle.add("图片")
        mTabTitle.add("视频")
        mTabTitle.add("文档")
        mTabTitle.add("表格")
        mTabTitle.add("PPT")
        mTabTitle.add("PDF")
        // The lists are created as ArrayList, so the casts succeed; only the image fragment gets
        // true.
        mFragment.add(FolderDataFragment.newInstance(imageData as ArrayList<FileInfoBean>, true))
        mFragment.add(FolderDataFragment.newInstance(videoData as ArrayList<FileInfoBean>, false))
        mFragment.add(FolderDataFragment.newInstance(wordData as ArrayList<FileInfoBean>, false))
        mFragment.add(FolderDataFragment.newInstance(xlsData as ArrayList<FileInfoBean>, false))
        mFragment.add(FolderDataFragment.newInstance(pptData as ArrayList<FileInfoBean>, false))
        mFragment.add(FolderDataFragment.newInstance(pdfData as ArrayList<FileInfoBean>, false))
        binding.vpFile.adapter = TabFilePagerAdapter(supportFragmentManager, mFragment, mTabTitle)
        binding.tabLayout.setupWithViewPager(binding.vpFile)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.vpFile.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        viewModel.hideDialog()
    }

    //遍历文件夹
    private fun scanDirNoRecursion(path: String) {
        // This is the queue of directories still to read.
        val files = ArrayList<File>()
        val file = File(path) //初始化
        val firstFile = file.listFiles()
        if (firstFile != null) {     //初始化，以免在下面空指针
            for (i in firstFile.indices) {
                val everyFile = firstFile[i]
                // Files directly in the root are only printed; only files in subdirectories are
                // sorted into lists.
                if (everyFile.isDirectory) {
                    files.add(everyFile)
                } else {
                    println(everyFile.absolutePath)
                }
            }
            while (!files.isEmpty()) {
                // Taking the oldest entry reads directories level by level: if the root holds A
                // and B and A holds C, the order is A, B, C.
                val everyFile = files.removeFirst()    //BFS算法核心，返回并删除列表的第一个值
                if (everyFile.isDirectory) {
                    // 无法读取的目录返回 null，跳过
                    val subFiles = everyFile.listFiles() ?: continue
                    for (j in subFiles.indices) {
                        val subFile = subFiles[j]
                        if (subFile.isDirectory) {
                            files.add(subFile)
                        } else {
                            var fileName = subFile.name
                            // endsWith is case-sensitive, so "a.JPG" matches no branch; each file
                            // lands in at most one list, and unmatched extensions are dropped.
                            if (fileName.endsWith(".png") || fileName.endsWith(".jpg") || fileName.endsWith(
                                    ".gif"
                                ) || fileName.endsWith(".jpeg") || fileName.endsWith(".webp")
                            ) {
                                imageData.add(FileUtils.getFileInfoFromFile(File(subFile.absolutePath)))
                            } else if (fileName.endsWith(".mp4") || fileName.endsWith(".avi")) {
                                videoData.add(FileUtils.getFileInfoFromFile(File(subFile.absolutePath)))
                            } else if (fileName.endsWith(".doc") || fileName.endsWith(".docx")) {
                                wordData.add(FileUtils.getFileInfoFromFile(File(subFile.absolutePath)))
                            } else if (fileName.endsWith(".xls") || fileName.endsWith(".xlsx")) {
                                xlsData.add(FileUtils.getFileInfoFromFile(File(subFile.absolutePath)))
                            } else if (fileName.endsWith(".ppt") || fileName.endsWith(".pptx")) {
                                pptData.add(FileUtils.getFileInfoFromFile(File(subFile.absolutePath)))
                            } else if (fileName.endsWith(".pdf")) {
                                pdfData.add(FileUtils.getFileInfoFromFile(File(subFile.absolutePath)))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The handler is created along with the activity, so it runs initData on the main thread that
     * built it.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // The scan may end after the screen is gone; its message then builds nothing.
                1 -> if (!isDestroyed) initData()
            }
        }
    }

    /**
     * Events arrive on the main thread, so the handler can change tvNum directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(fileInfoBean: FileInfoBean) {
        processList(fileInfoBean)
        if(selectData.size > 0){
            // With three files chosen the counter reads 已选择(3).
            binding.tvNum.text = "已选择("+selectData.size+")"
            binding.tvNum.visibility = View.VISIBLE
        } else{
            binding.tvNum.visibility = View.GONE
        }
    }

    /**
     * This toggles a file by path, compared with TextUtils.equals: posting a.pdf twice adds it and
     * then removes it. On an empty list, find would also return null, so both branches add.
     */
    private fun processList(fileInfoBean: FileInfoBean) {
        if(selectData.isNotEmpty()){
            val data = selectData.find { TextUtils.equals(it.filePath, fileInfoBean.filePath) }
            if(data != null){ //包含这个文件信息
                selectData.remove(data)
            } else{
                selectData.add(fileInfoBean)
            }
        } else{
            selectData.add(fileInfoBean)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // This drops a pending build message; one the scan sends later is skipped by the handler.
        handler.removeMessages(1)
    }

    /**
     * The send button calls this with the chosen files.
     */
    interface OnFileSelectCallBack {
        fun onFileSelect(list: List<FileInfoBean>)
    }

    /**
     * The activity is started by intent, so the caller's callback is held here for the screen it
     * starts next.
     */
    companion object {
        /**
         * This is static, so it outlives the activity and stays set for later screens until it is
         * replaced.
         */
        private var onFileSelectCallBack: OnFileSelectCallBack? = null

        fun setOnFileSelectCallBack(onFileSelectCallBack: OnFileSelectCallBack) {
            this.onFileSelectCallBack = onFileSelectCallBack
        }
    }
}
