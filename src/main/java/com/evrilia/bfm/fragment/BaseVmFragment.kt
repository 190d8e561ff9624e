/*
 * Base fragment that builds its view model from the subclass's generic type argument and relays
 * the model's LiveData to the screen. onCreate creates the model before wiring the base observers
 * and then the subclass hook, so viewModel is set before any observer reads it. Event codes go to
 * onEvent, text or resource-id messages become short toasts, and exceptions are broadcast through
 * the application.
 */
package com.evrilia.bfm.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.evrilia.bfm.utils.BFMBoardCastUtils
import com.evrilia.bfm.vm.BaseViewModel
import java.lang.reflect.ParameterizedType
import java.util.Objects

abstract class BaseVmFragment<VM : BaseViewModel> : Fragment() {

    lateinit var viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
        registerBaseObserve()
        registerObserver()
    }
    open fun registerObserver() {

    }

    open fun onEvent(eventInfo: Int) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return initView()
    }

    private fun initViewModel() {
        // The factory is called directly, so a new instance is made on each onCreate and VM needs
        // a public no-argument constructor.
        viewModel = ViewModelProvider.NewInstanceFactory().create(getVmClazz(this))
    }

    /**
     * 利用反射获取泛型 VM
     */
    private fun <VM> getVmClazz(o: Any): VM {
        // Reads the first type argument of the direct superclass, so the concrete fragment must
        // extend BaseVmFragment<SomeVm> itself.
        return (Objects.requireNonNull(o.javaClass.genericSuperclass) as ParameterizedType).actualTypeArguments[0] as VM
    }


    abstract fun initView():View?
    /**
     * 注册基本的lives
     */
    private fun registerBaseObserve() {

        viewModel.value.observe(this) {
            if (it != -1) {
                onEvent(it)
                // Resetting to -1 marks the event consumed, so onEvent does not replay it when the
                // observer becomes active again.
                viewModel.value.value = -1
            }
        }
        viewModel.toastText.observe(this) {
            if (!it.isNullOrEmpty())
                Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        }
        viewModel.toastTextId.observe(this) {
            if (it != -1)
                Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        }
        viewModel.boardCastValue.observe(this) { exception ->
            if (exception != null){
                exception.run {
                    BFMBoardCastUtils.sendBoardCastException(requireActivity().application,exception)
                }
            }
        }
    }
}
