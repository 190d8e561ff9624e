/*
 * Shows the message list with pull-to-refresh and load-more. Both gestures call getMessage, true
 * for a refresh and false for the next page. The view model publishes messageList, and each
 * emission installs a fresh adapter. The final callback of every request hides the dialog and ends
 * both indicators, and autoRefresh starts the first load.
 */
package com.evrilia.home.fragment

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.DividerItemDecoration
import com.evrilia.component.fragment.BaseWisFragment
import com.evrilia.component.utils.TopPaddingUtils
import com.evrilia.home.adapter.MessageAdapter
import com.evrilia.home.databinding.MessageFragmentLayoutBinding
import com.evrilia.home.vm.MessageViewModel

class MessageFragment : BaseWisFragment<MessageViewModel, MessageFragmentLayoutBinding>() {

    override fun initDataBinding(binding: MessageFragmentLayoutBinding) {
        super.initDataBinding(binding)
        binding.recycler.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )
        TopPaddingUtils.fitStatusBarTopPadding(binding.root, requireContext())
        // Each emission builds a new MessageAdapter instead of updating the current one, so the
        // list shown is always exactly the latest value.
        viewModel.messageList.observe(viewLifecycleOwner) {
            binding.recycler.adapter = MessageAdapter(it)
        }
        binding.freshLayout.setOnRefreshListener {
            getMessage(true)
        }
        binding.freshLayout.setOnLoadMoreListener {
            getMessage(false)
        }
        // Starts the refresh gesture in code, so the first load also goes through
        // getMessage(true).
        binding.freshLayout.autoRefresh()
    }

    private fun getMessage(fresh: Boolean) {
        // The onFinal block is attached to the catch object from defaultStepCatch and is passed
        // with the request.
        viewModel.getAllMessage(fresh, viewModel.defaultStepCatch().onFinal {
            viewModel.hideDialog()
            // Both indicators are finished whichever gesture started the load; finishing the one
            // that isn't running is harmless to the other.
            Handler(Looper.getMainLooper()).post {
                binding.freshLayout.finishRefresh()
                binding.freshLayout.finishLoadMore()
            }
        })
    }

}
