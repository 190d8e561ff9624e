/*
 * Shows the files in one knowledge-base folder. The folder arrives as a Serializable extra under
 * DETAIL_BEAN, is stored on the view model, and gives the screen its title; the view model then
 * loads the folder's contents. Clicking a file opens it from the local cache, downloading it first
 * if needed.
 */
package com.evrilia.knowledge.activity

import android.os.Bundle

import com.evrilia.component.activity.BaseWisActivity
import com.evrilia.component.utils.FileStoreUtil
import com.evrilia.knowledge.bean.FileBean
import com.evrilia.knowledge.bean.FolderBean
import com.evrilia.knowledge.databinding.KnowledgeDetailLayoutBinding
import com.evrilia.knowledge.manager.CacheManager
import com.evrilia.knowledge.vm.KnowledgeDetailViewModel

/**
 * @Description:知识库详情
 */
class KnowledgeDetailActivity :
    BaseWisActivity<KnowledgeDetailViewModel, KnowledgeDetailLayoutBinding>() {
    companion object {
        /**
         * Extra key shared with KnowledgeActivity, which puts the clicked folder under it.
         */
        const val DETAIL_BEAN = "DETAIL_BEAN"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initInfo()
        queryInfo()
        initClick()
    }

    private fun initInfo() {
        val folderBean = intent.getSerializableExtra(DETAIL_BEAN)
        // A missing extra or one of another type makes the screen show a toast and finish.
        if (folderBean is FolderBean) {
            viewModel.folderBean = folderBean
        } else {
            //数据错误，提示并关闭页面
            viewModel.postToast("知识库文件夹数据错误")
            finish()
        }
        // Falls back to a fixed title when the folder has no name.
        binding.titleBar.setTitle(viewModel.folderBean.name ?: "知识库详情")
    }

    private fun queryInfo() {
        viewModel.queryDetail()
    }

    private fun initClick() {
        viewModel.setOnItemClickListener { data, _, _ ->
            if (data is FileBean) {
                // Downloaded files open straight from their cached path; others are downloaded
                // first, and the success callback opens them.
                if (data.isDownload) {
                    //已经下载跳转
                    FileStoreUtil.intentOpenFile(
                        this, CacheManager.getFullPath(data.storagePath)
                    )
                } else {
                    //未下载，先下载
                    viewModel.downloadFile(data.storagePath, viewModel.defaultStepCatch()
                        .onSuccess {
                            // Marking the file downloaded means the next click opens it directly;
                            // the adapter refresh redraws rows that depend on this flag.
                            data.isDownload = true
                            binding.recycle.adapter?.notifyDataSetChanged()
                            FileStoreUtil.intentOpenFile(
                                this@KnowledgeDetailActivity, CacheManager.getFullPath(data.storagePath)
                            )
                        })
                }
            }
        }
    }
}
