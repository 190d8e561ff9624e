/*
 * Fragment version of the binding base: inflates DB by reflection in initView, binds vm and
 * returns the root as the fragment's view.
 */
package com.evrilia.bfm.fragment

import android.view.View
import androidx.databinding.ViewDataBinding
import com.evrilia.bfm.BR
import com.evrilia.bfm.vm.BaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * 带 DataBinding 的 Fragment 基类：布局由第二个泛型参数（XxxBinding.inflate）决定
 */
abstract class BaseBindingFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmFragment<VM>() {
    lateinit var binding: DB

    @Suppress("UNCHECKED_CAST")
    override fun initView(): View? {
        // Same rule as the activity base: the direct superclass must carry concrete type
        // arguments.
        val clazz = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<DB>
        binding = clazz.getMethod("inflate", android.view.LayoutInflater::class.java)
            .invoke(null, layoutInflater) as DB
        // Uses viewLifecycleOwner, not the fragment, so bound LiveData stops with the view rather
        // than the fragment.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setVariable(BR.vm, viewModel)
        // Called after vm is set, so subclasses see a fully bound layout.
        initDataBinding(binding)
        return binding.root
    }

    open fun initDataBinding(binding: DB) {
    }
}
