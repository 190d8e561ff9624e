/*
 * Shows the tenant list in a pull-to-refresh list with load-more turned off, and starts a refresh
 * as soon as the screen opens. In each refresh's onFinal callback it builds a new adapter with the
 * stored tenant_pro_id, switches the empty view on or off, hides the dialog and ends the refresh.
 * When there is no "from" extra, the back icon is hidden and a close icon leads to the login
 * screen instead.
 */
package com.evrilia.home.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.evrilia.component.ComponentApplication
import com.evrilia.component.activity.BaseWisActivity
import com.evrilia.component.utils.MKKVInstance
import com.evrilia.home.databinding.ActivityTennatProListBinding
import com.evrilia.home.utils.ProListAdapter
import com.evrilia.home.vm.MainViewModel
import com.evrilia.home.R

class TenantProListActivity : BaseWisActivity<MainViewModel, ActivityTennatProListBinding>() {
    /**
     * Read from the "from" extra; the code only checks whether it is absent or empty.
     */
    private var from: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        from = intent.getStringExtra("from")
        binding.titleBar.setTitle("租户列表")
        binding.recycler.layoutManager = LinearLayoutManager(this)
        //下拉刷新
        binding.fresh.setOnRefreshListener { getTenantProList(true) }
        // autoRefresh fires the listener set just above, so the first load also goes through
        // getTenantProList(true).
        binding.fresh.autoRefresh()
        //不可上拉加载
        binding.fresh.setEnableLoadMore(false)
        if (from == null || TextUtils.isEmpty(from)) {
            binding.titleBar.setRightImg(R.drawable.icon_del)
            // With no caller to go back to, the only exit is the close icon, which
            // goes to login.
            binding.titleBar.setLeftImgVisibility(View.GONE)
            binding.titleBar.setRightImgClick {
                ComponentApplication.jumpToLoginActivity()
                finish()
            }
        }
    }

    /**
     * 获取租户列表
     */
    private fun getTenantProList(isFresh: Boolean) {
        // isFresh is always true from this screen, because load-more is off.
        viewModel.getTenantProList(isFresh, viewModel.defaultStepCatch().onFinal {
            val tenantProId = MKKVInstance.getInstance().getSpString("tenant_pro_id")
            // A new adapter replaces the old one on every refresh, receiving the current list and
            // the stored tenantProId.
            binding.recycler.adapter =
                ProListAdapter(this, viewModel.tenantList.value, tenantProId)
            // The empty view shows when the list is null or has no items.
            if (viewModel.tenantList.value != null && viewModel.tenantList.value!!.size > 0) {
                binding.linData.visibility = View.GONE
            } else {
                binding.linData.visibility = View.VISIBLE
            }
            viewModel.hideDialog()
            // finishRefresh is posted to the main looper, so it runs after this callback returns.
            val handler = Handler(Looper.getMainLooper())
            handler.post { binding.fresh.finishRefresh() }
        })
    }
}
