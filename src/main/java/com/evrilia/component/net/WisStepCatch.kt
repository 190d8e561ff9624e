/*
 * Collects callbacks for the stages of a network request and for specific exception types, keyed
 * by the integer codes in the companion object. The builder methods store an action and return the
 * same instance for chaining. The internal methods begin, success, fail and final run the stored
 * stage action if there is one. error passes the exception to every registered TypeAction, and
 * each of these fires only on an exact class match. defaultStepCatch wires toasts and the relogin
 * jump for a BaseWisViewModel.
 */
package com.evrilia.component.net

import com.evrilia.component.ComponentApplication
import com.evrilia.component.R
import com.evrilia.component.constants.Constants
import com.evrilia.component.vm.BaseWisViewModel

import android.widget.Toast

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import retrofit2.HttpException

/**
 * 用来管理网络请求的异常捕获
 */

class WisStepCatch : NetStepErrorInterface {

    /**
     * 在网络请求执行时执行。
     * 执行顺序如下
     *  ****************************************************
     *  *（开始一个网络请求）                                 *
     *  *约定执行action:            BEGIN         ->进度1   *
     *  *遇到异常，执行action:      Exception     ->进度2   *
     *  *正常执行action:            SUCCESS       ->进度1   *
     *  *即使有异常，依旧执行action: FINAL         ->进度3   *
     *  *（一个网络请求结束）                               *
     *  ****************************************************
     */

    private val normalStepMap: HashMap<Int, () -> Unit> = HashMap()
    /**
     * Each code holds one handler, so registering the same kind twice replaces the earlier action.
     */
    private val errorStepMap: HashMap<Int, NetStepErrorInterface> = hashMapOf()

    fun onBegin(action: () -> Unit): WisStepCatch {
        normalStepMap[BEGIN_CODE] = action
        return this
    }

    fun onFinal(action: () -> Unit): WisStepCatch {
        normalStepMap[FINAL_CODE] = action
        return this
    }

    fun onFailure(action: () -> Unit): WisStepCatch {
        normalStepMap[FAILURE_CODE] = action
        return this
    }

    fun onSuccess(action: () -> Unit): WisStepCatch {
        normalStepMap[SUCCESS_CODE] = action
        return this
    }

    /**
     * 当业务和正常验证不通过时执行
     */
    fun ofController(action: (RequestControllerNotThroughException) -> Unit): WisStepCatch {
        errorStepMap[CONTROLLER_CODE] =
                TypeAction(action, RequestControllerNotThroughException::class.java)
        return this
    }

    /**
     * 当服务器返回错误代码时执行
     */
    fun ofServer(action: (HttpException) -> Unit): WisStepCatch {
        errorStepMap[SERVER_CODE] = TypeAction(action, HttpException::class.java)
        return this
    }

    /**
     * 当其他异常发生
     */
    fun ofRuntime(action: (RuntimeException) -> Unit): WisStepCatch {
        errorStepMap[RUNTIME_CODE] = TypeAction(action, RuntimeException::class.java)
        return this
    }

    /**
     * 无法连接服务器时执行
     */
    fun ofConnect(action: (ConnectException) -> Unit): WisStepCatch {
        errorStepMap[CANNOT_CONNECT_CODE] = TypeAction(action, ConnectException::class.java)
        return this
    }


    /**
     * 服务器链接超时时执行
     */
    fun ofTimeOut(action: (SocketTimeoutException) -> Unit): WisStepCatch {
        errorStepMap[TIMEOUT_CODE] = TypeAction(action, SocketTimeoutException::class.java)
        return this
    }

    /**
     * 服务器IO异常时执行 ，用于无法联通
     */
    fun ofServerIO(action: (IOException) -> Unit): WisStepCatch {
        errorStepMap[SERVERIO_CODE] = TypeAction(action, IOException::class.java)
        return this
    }

    /**
     * 无法解析服务器地址时执行
     */
    fun ofUnknownHost(action: (UnknownHostException) -> Unit): WisStepCatch {
        errorStepMap[UNKNOWNHOST_CODE] = TypeAction(action, UnknownHostException::class.java)
        return this
    }

    /**
     * The seven registered classes are all distinct and matching is exact, so at most one handler
     * fires. For example, a ConnectException reaches only ofConnect, not ofServerIO, even though
     * it is an IOException. A class with no handler, such as IllegalStateException, triggers
     * nothing.
     */
    override fun error(exception: Exception) {
        errorStepMap.values.iterator().forEach {
            it.error(exception)
        }
    }


    /**
     * A stage with no stored action is skipped through the safe call.
     */
    internal fun begin() {
        normalStepMap[BEGIN_CODE]?.invoke()
    }

    internal fun final() {
        normalStepMap[FINAL_CODE]?.invoke()
    }

    internal fun success() {
        normalStepMap[SUCCESS_CODE]?.invoke()
    }

    internal fun fail() {
        normalStepMap[FAILURE_CODE]?.invoke()
    }


    companion object {
        /**
         * Within this class these values serve only as map keys, so what matters is that they are
         * distinct.
         */
        const val BEGIN_CODE = 10
        const val FINAL_CODE = 20
        const val FAILURE_CODE = 30
        const val SUCCESS_CODE = 40
        const val CONTROLLER_CODE = 50
        const val SERVER_CODE = 60
        const val TIMEOUT_CODE = 70
        const val RUNTIME_CODE = 80
        const val CANNOT_CONNECT_CODE = 90
        const val SERVERIO_CODE = 100
        const val UNKNOWNHOST_CODE = 110

        /**
         * Registers only the timeout, controller, server and runtime handlers. Connect, IO and
         * unknown-host errors and all stage actions stay empty unless the caller chains more
         * builder calls on the returned instance, and those calls may also replace any of these
         * four.
         */
        fun defaultStepCatch(viewModel: BaseWisViewModel): WisStepCatch {

            return WisStepCatch().apply {
                ofTimeOut {
                    viewModel.postToast(R.string.net_time_out)
                }

                ofController {
                    viewModel.postToast(it.msg ?: "")
                }

                ofServer {
                    // code() is the HTTP status of the response. An auth failure shows its toast
                    // directly through the application context and jumps to login, instead of
                    // going through the view model.
                    when (it.code()) {
                        Constants.AUTH_FAIL_CODE -> {
                            // 跳到登录页面
                            Toast.makeText(ComponentApplication.application, R.string.please_relogin, Toast.LENGTH_SHORT).show()
                            ComponentApplication.jumpToLoginActivity()
                        }
                        Constants.NOT_FOUND_CODE ->
                            viewModel.postToast(R.string.net_ip_error)
                        else ->
                            viewModel.postToast(R.string.net_other_code_tips)
                    }
                }

                // Only an exception whose class is exactly RuntimeException reaches this handler;
                // its subclasses do not.
                ofRuntime {
                    viewModel.postToast(R.string.net_runtime_error)
                }

            }
        }
    }
}
