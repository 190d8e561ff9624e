/*
 * Inflates the screen's binding by reflection, shows its root and binds the view model as vm, all
 * inside initView.
 */
package com.evrilia.bfm.activity

import androidx.databinding.ViewDataBinding
import com.evrilia.bfm.BR
import com.evrilia.bfm.vm.BaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * 带 DataBinding 的 Activity 基类：布局由第二个泛型参数（XxxBinding.inflate）决定
 */
abstract class BaseBindingActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmActivity<VM>() {
    lateinit var binding: DB

    @JvmName("getBindingViewModel")
    fun getViewModel(): VM = viewModel

    @Suppress("UNCHECKED_CAST")
    override fun initView() {
        // Reads DB from the direct superclass's type arguments, so a subclass must extend this
        // class directly with concrete types, or the cast fails.
        val clazz = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<DB>
        binding = clazz.getMethod("inflate", android.view.LayoutInflater::class.java)
            .invoke(null, layoutInflater) as DB
        setContentView(binding.root)
        // Without a lifecycle owner, LiveData bound in the layout would not update.
        binding.lifecycleOwner = this
        binding.setVariable(BR.vm, viewModel)
    }
}
