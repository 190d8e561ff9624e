/*
 * Base activity for screens bound to a BaseWisViewModel: onCreate creates a progress dialog, and
 * registerObserver shows or hides it as the view model's dialogData emits true or false.
 * Subclasses call the status bar and full screen helpers, and initUpdatePagerSdk, which starts the
 * update check at most once per process.
 */
package com.evrilia.component.activity

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.ViewDataBinding
import com.evrilia.bfm.activity.BaseBindingActivity
import com.evrilia.cetupdate.utils.UpdateUtils
import com.evrilia.component.dialog.ProgressDialog
import com.evrilia.component.vm.BaseWisViewModel

open class BaseWisActivity<VM: BaseWisViewModel,DB: ViewDataBinding>: BaseBindingActivity<VM,DB>() {
    lateinit var loadingDialog:ProgressDialog
    var activity: Activity? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
        initDialog()
    }
    private fun initDialog(){
        loadingDialog = ProgressDialog(this)
    }
    fun initStatusBar() {
        val decorView = window.decorView
        // Dark icons on a light status bar, with content laid out under the bar, which is made
        // transparent below.
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * 全屏显示
     */
    fun initFullScreen() {
        val decorView = window.decorView
        // Assigning replaces all earlier flags, so calling this after initStatusBar clears the
        // light status bar and layout flags.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
    }


     fun initSimpleStatusBar(){
         window.statusBarColor = Color.WHITE
         // The insets controller can be null, and then the bar is only painted white.
         ViewCompat.getWindowInsetsController(findViewById<View>(android.R.id.content))?.apply {
             this.show(WindowInsetsCompat.Type.statusBars())
             this.isAppearanceLightStatusBars = true
         }
    }

      override fun registerObserver() {
        super.registerObserver()
        getViewModel().dialogData.observe(this){
            // The isShowing checks make repeated true or false values harmless, so show and
            // dismiss run only on a change of state.
            if(it){
                if(activity!=null&&!loadingDialog.isShowing) {
                    loadingDialog.show()
                }
            }else{
                if(activity!=null&&loadingDialog.isShowing){
                    loadingDialog.dismiss()
                }
            }
        }
    }
    override fun finish() {
        super.finish()
        // Dismissing here keeps the dialog from outliving the finishing activity's window.
        if(activity!=null&&loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }
    companion object {
        // shared across all activities so the update check runs only once per process
        var isShowUpdateInfo:Boolean=false
    }
    fun initUpdatePagerSdk(){
        if(!isShowUpdateInfo){
            // The flag is set before startUpdate runs, so later calls from any activity skip the
            // check even if this one fails.
            isShowUpdateInfo=true
            UpdateUtils.startUpdate(this)
        }
    }
}
