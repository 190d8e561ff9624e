/*
 * Base activity that builds a ViewModel of the subclass's generic type and routes the ViewModel's
 * shared LiveData to event callbacks, toasts and broadcasts. onCreate runs its steps in a fixed
 * order: it creates the ViewModel, then registers the base observers, then calls registerObserver,
 * then initView, so viewModel is already set in every subclass hook.
 */
package com.evrilia.bfm.activity

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.evrilia.bfm.utils.BFMBoardCastUtils
import com.evrilia.bfm.vm.BaseViewModel
import java.lang.reflect.ParameterizedType

abstract class BaseVmActivity<VM : BaseViewModel> : AppCompatActivity() {
    lateinit var viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
        registerBaseObserve()
        registerObserver()
        initView()
    }


    @Suppress("UNCHECKED_CAST")
    private fun initViewModel() {
        // NewInstanceFactory.create builds a new instance through the no-arg constructor and does
        // not store it in a ViewModelStore.
        viewModel = ViewModelProvider.NewInstanceFactory().create(
            getVmClazz(this) as Class<VM>
        )
    }

    // Resolves the ViewModel class from the subclass's first generic type argument.
    private fun getVmClazz(obj: Any): Class<*> {
        // The cast holds only when the direct superclass is BaseVmActivity with a concrete class
        // as its argument.
        return (obj.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0].let {
            it as Class<*>
        }
    }

    private fun registerBaseObserve() {
        viewModel.value.observe(this) {
            // -1 is the idle value, and resetting it after dispatch keeps an event from being
            // delivered again on a later re-observe.
            if (it != -1) {
                onEvent(it)
                viewModel.value.value = -1
            }
        }
        viewModel.toastText.observe(this) {
            if (!it.isNullOrEmpty()) {
                Toast.makeText(applicationContext, it, Toast.LENGTH_SHORT).show()
            }
        }
        viewModel.toastTextId.observe(this) {
            if (it != -1) {
                Toast.makeText(applicationContext, it, Toast.LENGTH_SHORT).show()
            }
        }
        viewModel.boardCastValue.observe(this) {
            if (it != null) {
                BFMBoardCastUtils.sendBoardCastException(application, it)
            }
        }
    }

    open fun onEvent(event: Int) {

    }

    open fun registerObserver() {

    }

    abstract fun initView()
}
