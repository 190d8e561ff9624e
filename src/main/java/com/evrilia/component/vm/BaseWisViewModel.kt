/*
 * Base view model that adds a loading-dialog flag, a default error handler and an item-click hook
 * to BaseViewModel. The step catch from defaultStepCatch shows the dialog when a request starts,
 * hides it when the request ends, and sends auth failures to login or other errors to a toast.
 * Hides go through one main-looper Handler, so a quick new request cancels the hide still waiting
 * from the one before.
 */
package com.evrilia.component.vm

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.evrilia.bfm.net.BFMStepCatch
import com.evrilia.bfm.vm.BaseViewModel
import com.evrilia.component.ComponentApplication
import com.evrilia.component.R
import com.evrilia.component.constants.Constants
import kotlinx.coroutines.CoroutineScope

open class BaseWisViewModel : BaseViewModel() {
    val dialogData = MutableLiveData<Boolean>()

    fun defaultStepCatch(): BFMStepCatch {
        return bfmStepCatch().onBegin {
            this.showDialog()
        }.onFinal {
            hideDialog()
        }.ofController {
            // Any of the three auth codes shows the relogin toast and opens the login screen;
            // every other code toasts its message, or an empty string when msg is null.
            when (it.code) {
                Constants.AUTH_FAIL_CODE,
                Constants.AUTH_OUTTIME_CODE,
                Constants.AUTH_OTHER_LOGIN_CODE -> {
                    Toast.makeText(
                        ComponentApplication.application, R.string.please_relogin,
                        Toast.LENGTH_SHORT
                    ).show()
                    ComponentApplication.jumpToLoginActivity()
                }

                else -> {
                    postToast(it.msg ?: "")
                }
            }
        }
    }

    /**
     * The default stepCatch does not come from defaultStepCatch, so no dialog or error toast
     * appears unless the caller passes one in.
     */
    fun wisLaunch(
        stepCatch: BFMStepCatch = bfmStepCatch(),
        errorHandleSwitch: Boolean = true,
        api: suspend CoroutineScope.() -> Unit,
    ) {
        bfmLaunch(stepCatch, errorHandleSwitch, api)
    }

    /**
     * A distinct JVM name keeps this from clashing with the getter Kotlin generates for the
     * dialogData property.
     */
    @JvmName("dialogDataLive")
    fun getDialogData() = dialogData

    private val dialogHandler = Handler(Looper.getMainLooper())

    fun showDialog() {
        // A hide still pending from an earlier request would close this request's dialog.
        dialogHandler.removeCallbacksAndMessages(null)
        // postValue lets requests running on any thread set the flag.
        dialogData.postValue(true)
    }

    fun hideDialog() {
        // Delayed 500 ms. A showDialog call within that window cancels it.
        dialogHandler.postDelayed({
            dialogData.postValue(false)
        }, 500)
    }

    private var block: ((Any?, View, Int) -> Unit)? = null

    fun setOnItemClickListener(block: (Any?, View, Int) -> Unit) {
        this.block = block
    }

    /**
     * The stored block runs after the base handling and does nothing until setOnItemClickListener
     * has been called.
     */
    override fun onItemClick(item: Any?, v: View, position: Int) {
        super.onItemClick(item, v, position)
        block?.invoke(item, v, position)
    }
}
