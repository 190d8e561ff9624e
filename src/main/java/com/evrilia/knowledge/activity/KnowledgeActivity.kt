/*
 * Lists knowledge-base folders: onCreate sets the title and status bar, asks the view model to
 * load the list, and routes item clicks to KnowledgeDetailActivity.
 */
package com.evrilia.knowledge.activity

import android.content.Intent
import android.os.Bundle

import com.evrilia.component.activity.BaseWisActivity
import com.evrilia.knowledge.R
import com.evrilia.knowledge.databinding.KonwledgeLayoutBinding
import com.evrilia.knowledge.vm.KnowledgeViewModel

import java.io.Serializable

class KnowledgeActivity : BaseWisActivity<KnowledgeViewModel, KonwledgeLayoutBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initTitle()
        initSimpleStatusBar()
        queryInfo()
        initClick()
    }

    private fun initTitle() {
        binding.titleBar.setTitle(R.string.knowledge_title)
    }

    private fun queryInfo() {
        viewModel.queryKnowledgeFloList()
    }

    private fun initClick() {
        // The clicked item is passed as a Serializable extra; the cast throws if it is not
        // Serializable, and the detail screen accepts only a FolderBean.
        viewModel.setOnItemClickListener { data, _, _ ->
            startActivity(Intent(this, KnowledgeDetailActivity::class.java).also {
                it.putExtra(KnowledgeDetailActivity.DETAIL_BEAN, data as Serializable)
            })
        }
    }
}
