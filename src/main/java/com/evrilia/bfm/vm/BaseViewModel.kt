/*
 * Gives screens a base ViewModel with LiveData channels for events, toasts and errors, plus two
 * coroutine launchers. `bfmLaunch` runs work in `viewModelScope` between `BFMStepCatch` hooks:
 * `begin`, then `error` and `fail` or `success`, then `final`. `bfmRequest` turns a non-zero
 * response code into `RequestControllerNotThroughException`, which `bfmLaunch` keeps off
 * `boardCastValue` but still passes to the step hooks.
 */
package com.evrilia.bfm.vm

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrilia.bfm.bean.BaseResponseBean
import com.evrilia.bfm.net.BFMStepCatch
import com.evrilia.bfm.net.RequestControllerNotThroughException
import com.evrilia.bfm.utils.NetHandleUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import retrofit2.HttpException

@Suppress("UNCHECKED_CAST")
abstract class BaseViewModel : ViewModel() {
    /**
     * Holds the last event from `postEvent`; `init` sets it to -1 before any event arrives.
     */
    val value: MutableLiveData<Int> = MutableLiveData()

    val toastText = MutableLiveData<String>()
    val toastTextId = MutableLiveData<Int>()

    val boardCastValue = MutableLiveData<Exception>()

    init {
        value.value = -1
    }

    open fun onItemClick(item: Any?, v: View, position: Int) {
        Log.d("test", "onItemClick")
    }

    fun bfmStepCatch(): BFMStepCatch = BFMStepCatch.defaultStepCatch(this)

    /**
     * 提供给子类向value中post事件，使使用该ViewModel的Activity或者Fragment执行相关操作
     *
     * @param   event   事件值，在主线程中写入value
     */
    fun postEvent(event: Int) {
        // `setValue` must run on the main thread, so posting through a main-looper `Handler` lets
        // subclasses call this from any thread.
        Handler(Looper.getMainLooper()).post {
            value.value = event
        }
    }

    fun postToast(text: String) {
        Handler(Looper.getMainLooper()).post {
            // Active observers see an empty string before each text, so they must skip it.
            toastText.value = ""
            toastText.value = text
        }
    }

    fun postToast(id: Int) {
        Handler(Looper.getMainLooper()).post {
            // Observers likewise see -1 before each id.
            toastTextId.value = -1
            toastTextId.value = id
        }
    }

    fun launch(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        error: (() -> Unit)? = null,
        block: suspend CoroutineScope.() -> Unit
    ) {
        // `GlobalScope` is not cancelled when the ViewModel is cleared. Any `Throwable`, including
        // a cancellation, goes to `error` and is swallowed.
        GlobalScope.launch(context, start) {
            try {
                block()
            } catch (e: Throwable) {
                error?.invoke()
            }
        }
    }

    fun bfmLaunch(
        stepCatch: BFMStepCatch = bfmStepCatch(),
        errorHandleSwitch: Boolean = true,
        work: suspend CoroutineScope.() -> Unit
    ) {
        // Cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            runCatching {
                stepCatch.begin()
                work()
            }.onFailure {
                // A cancel (the ViewModel cleared) is no failure; an Error goes on wrapped in an
                // Exception.
                if (it is CancellationException) throw it
                val exception = it as? Exception ?: Exception(it)
                // An HTTP failure is broadcast as a new `Exception` whose message is the
                // response's string form. A code rejection from `bfmRequest` is not broadcast.
                if (it is HttpException) {
                    boardCastValue.postValue(
                        Exception("${it.response()}")
                    )
                } else if (it !is RequestControllerNotThroughException) {
                    boardCastValue.postValue(exception)
                }
                // When `false`, only `error()` is skipped; `fail()` and `handleError()` still run.
                if (errorHandleSwitch) {
                    stepCatch.error(exception)
                }
                stepCatch.fail()
                NetHandleUtils.handleError()
            }.onSuccess {
                stepCatch.success()
                NetHandleUtils.handleSuccess()
            }
            // Runs after either branch, but not after a cancellation, because the rethrow leaves
            // the coroutine first.
            stepCatch.final()
        }
    }


    /**
     * Runs `requestImp` on the caller's thread, and only code 0 returns the bean. For example,
     * code 401 with msg "x" throws (401, "x"), and a null code throws -1.
     */
    fun <T> bfmRequest(requestImp: () -> BaseResponseBean<T>): BaseResponseBean<T> {
        val bean = requestImp()
        bean.code?.let {
            if (it == 0) {
                return bean
            }
        }
        throw RequestControllerNotThroughException(
            bean.code ?: -1, bean.msg ?: ""
        )
    }
}
