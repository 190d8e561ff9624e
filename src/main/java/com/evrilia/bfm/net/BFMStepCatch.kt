/*
 * Collects per-request callbacks in two maps: lifecycle steps run through the internal methods,
 * and typed error handlers run through error(). Registration methods return the same instance so
 * calls chain, and registering a code twice replaces the earlier callback. error() passes the
 * exception to every stored TypeAction, and each one fires only on an exact class match, so with
 * the classes used here at most one handler runs per exception. defaultStepCatch builds an
 * instance whose error handlers turn failures into toasts on a view model.
 */
package com.evrilia.bfm.net

import com.evrilia.bfm.vm.BaseViewModel
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

class BFMStepCatch : NetStepErrorInterface {
    /**
     * One no-argument callback per lifecycle code; a missing entry makes the matching internal
     * method do nothing.
     */
    private val normalStepMap = HashMap<Int,() ->Unit>()
    /**
     * Keyed by the error codes below; the HashMap gives no fixed order when error() walks it.
     */
    private val errorStepMap = HashMap<Int, NetStepErrorInterface>()
    private var viewModel : BaseViewModel? = null

    companion object{
        /**
         * 开始的回调
         */
        const val BEGIN_CODE = 10

        /**
         * 结束的回调
         */
        const val FINAL_CODE = 20
        /**
         * 失败的回调
         */
        const val FAILURE_CODE = 30
        /**
         * 成功的回调
         */
        const val SUCCESS_CODE = 40
        /**
         * 请求被控制器拒绝
         */
        const val CONTROLLER_CODE = 50

        /**
         * 服务器返回的错误
         */
        const val SERVER_CODE = 60

        /**
         * 超时
         */
        const val TIMEOUT_CODE = 70

        /**
         * 运行错误
         */
        const val RUNTIME_CODE = 80
        /**
         * 无法连接
         */
        const val CANNOT_CONNECT_CODE = 90

        /**
         * 内部错误
         */
        const val SERVERIO_CODE = 100

        /**
         * 域名错误
         */
        const val UNKNOWNHOST_CODE = 110

        /**
         * 授权失败
         */
        const val AUTH_FAIL_CODE = 401

        /**
         * 授权过期
         */
        const val AUTH_OUTTIME_CODE = 402

        /**
         * 唯一登录
         */
        const val AUTH_OTHER_LOGIN_CODE = 403

        /**
         * 资源访问错误
         */
        const val NOT_FOUND_CODE = 404

        /**
         * Registers toast handlers for six error kinds but not ofUnknownHost. Because matching is
         * by exact class, an UnknownHostException is not caught by the IOException handler either,
         * so it shows nothing unless the caller adds ofUnknownHost.
         */
        fun defaultStepCatch(viewModel: BaseViewModel) = BFMStepCatch().run {
            this.viewModel = viewModel
            ofTimeOut {
                viewModel.postToast("网络服务超时")
            }
            ofController {
                viewModel.postToast(it.msg ?: "")
            }
            ofServer {
                // code() is the HTTP status: 401, 402 or 403 give the login-expired toast, 404
                // gives the address hint, and 500 falls to the generic one.
                when(it.code()){
                    AUTH_FAIL_CODE, AUTH_OUTTIME_CODE, AUTH_OTHER_LOGIN_CODE -> viewModel.postToast("登录信息已过期，请重新登录")
                    NOT_FOUND_CODE -> viewModel.postToast("请检查地址设置")
                    else -> viewModel.postToast("服务器开小差了")
                }
            }
            // Matches only an exception whose class is exactly RuntimeException; subclasses such
            // as HttpException do not reach it.
            ofRuntime {
                viewModel.postToast("内部逻辑错误")
            }
            ofConnect {
                viewModel.postToast("服务器无法连接")
            }
            // Also an exact match: SocketTimeoutException and ConnectException are IOException
            // subclasses, but they go to their own handlers instead.
            ofServerIO {
                viewModel.postToast("服务器内部错误")
            }
            // run returns the lambda's last value, so the factory returns the configured instance.
            this
        }
    }

    override fun error(exception: Exception) {
        // Every stored handler sees the exception, and each TypeAction filters by class itself.
        errorStepMap.values.forEach {
            it.error(exception)
        }
    }

    /**
     * 请求开始时的步骤
     */
    fun onBegin(action: () -> Unit) = apply {
        normalStepMap[BEGIN_CODE] = action
    }

    /**
     * 请求结束时的步骤
     */
    fun onFinal(action: () -> Unit) = apply {
        normalStepMap[FINAL_CODE] = action
    }

    /**
     * 请求失败时的步骤
     */
    fun onFailure(action: () -> Unit) = apply {
        normalStepMap[FAILURE_CODE] = action
    }

    /**
     * 请求成功时的步骤
     */
    fun onSuccess(action: () -> Unit) = apply {
        normalStepMap[SUCCESS_CODE] = action
    }

    /**
     * 捕获被控制器拒绝的情况
     */
    fun ofController(action : (exception : RequestControllerNotThroughException)-> Unit) = apply {
        errorStepMap[CONTROLLER_CODE] = TypeAction(action, RequestControllerNotThroughException::class.java)
    }

    /**
     * 服务器返回的错误
     */
    fun ofServer(action: (exception: HttpException) -> Unit) = apply {
        errorStepMap[SERVER_CODE] = TypeAction(action, HttpException::class.java)
    }

    /**
     * 连接超时
     */
    fun ofTimeOut(action: (exception: SocketTimeoutException) -> Unit) = apply {
        errorStepMap[TIMEOUT_CODE] = TypeAction(action, SocketTimeoutException::class.java)
    }

    /**
     * 运行错误
     */
    fun ofRuntime(action: (exception: RuntimeException) -> Unit) = apply {
        errorStepMap[RUNTIME_CODE] = TypeAction(action, RuntimeException::class.java)
    }

    /**
     * 无法连接
     */
    fun ofConnect(action: (exception: ConnectException) -> Unit) = apply {
        errorStepMap[CANNOT_CONNECT_CODE] = TypeAction(action, ConnectException::class.java)
    }

    /**
     * 内部错误
     */
    fun ofServerIO(action: (exception: IOException) -> Unit) = apply {
        errorStepMap[SERVERIO_CODE] = TypeAction(action, IOException::class.java)
    }

    /**
     * 域名错误
     */
    fun ofUnknownHost(action: (exception : UnknownHostException) ->Unit) = apply {
        errorStepMap[UNKNOWNHOST_CODE] = TypeAction(action, UnknownHostException::class.java)
    }

    internal fun begin() {
        normalStepMap[BEGIN_CODE]?.invoke()
    }

    internal fun `final`() {
        normalStepMap[FINAL_CODE]?.invoke()
    }

    internal fun success() {
        normalStepMap[SUCCESS_CODE]?.invoke()
    }

    internal fun fail() {
        normalStepMap[FAILURE_CODE]?.invoke()
    }
}
