/*
 * Ties a loading dialog to the view model's dialogData flag: onCreate builds the dialog, and the
 * observer shows it on true and dismisses it on false.
 */
package com.evrilia.component.fragment

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.evrilia.bfm.fragment.BaseBindingFragment
import com.evrilia.component.dialog.ProgressDialog
import com.evrilia.component.vm.BaseWisViewModel

/**
 * Wis fragment基类
 * @param VM 继承[BaseWisViewModel]的实体
 * @param DB 继承[ViewDataBinding]的实体
 */
open class BaseWisFragment<VM : BaseWisViewModel, DB : ViewDataBinding> : BaseBindingFragment<VM, DB>() {
  /**
   * 加载弹框
   */
  lateinit var loadingDialog: ProgressDialog

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    initDialog()
  }

  // 初始化弹窗
  private fun initDialog() {
    loadingDialog = ProgressDialog(requireActivity())
  }

  override fun registerObserver() {
    super.registerObserver()
    viewModel.dialogData.observe(this) {
      if (it) {
        // The isShowing check keeps a repeated true from calling show again on a dialog that is
        // already on screen.
        if (!loadingDialog.isShowing)
          loadingDialog.show()
      } else {
        loadingDialog.dismiss()
      }
    }
  }
}
