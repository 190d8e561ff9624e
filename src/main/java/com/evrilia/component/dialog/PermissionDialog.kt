/*
 * Builds a non-cancelable notice dialog for a denied permission. The short overload wraps the
 * permission name in a fixed message and delegates to the full one, which sizes the window and
 * reports the chosen button through OnResult. Neither overload calls show, so the caller must show
 * the returned dialog. The context must be an Activity, or the cast fails.
 */
package com.evrilia.component.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.evrilia.component.R

object PermissionDialog {

    /**
     * 显示提示权限跳转对话框
     */
    fun showPermissionsErrorDialog(context: Context, info: String,onResult : OnResult):Dialog{
        // Passes an empty title, so the layout's own title text is kept, as the isEmpty check
        // below skips it.
        return showPermissionsErrorDialog(context,"","您已拒绝使用${info}权限，建议点击“设置”-“权限管理”-打开所需权限",onResult)
    }
    /**
     * 显示提示权限跳转对话框
     */
    fun showPermissionsErrorDialog(context: Context,title:String, info: String,onResult : OnResult):Dialog{
        val dialog = Dialog(context, R.style.dialogStyle)
        val root = LayoutInflater.from(context).inflate(R.layout.notice_submit_dialog_layout,null)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(root)
        //点空白处不可以取消
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        //设置窗口的位置
        dialog.window!!.setGravity(Gravity.CENTER)
        //获取对话框的大小
        val displayMetrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        val attributes = dialog.window!!.attributes
        // For example, a 1080-pixel-wide screen gives (1080*0.85).toInt() = 918 pixels.
        attributes.width =(displayMetrics.widthPixels*0.85).toInt()
        // Reassigning the attributes applies the new width to the window.
        dialog.window!!.attributes = attributes
        val sureTv = root.findViewById<View>(R.id.notice_submit) as TextView
        val cancelTv = root.findViewById<View>(R.id.notice_cancle) as TextView
        val infoTv = root.findViewById<View>(R.id.notice_content) as TextView
        val titleTv = root.findViewById<View>(R.id.notice_title) as TextView
        if(!TextUtils.isEmpty(title)){
            titleTv.text = title
        }
        infoTv.text = info
        sureTv.text = "去设置"
        sureTv.setOnClickListener {
            // "1" means the settings button and an empty string means cancel; both buttons dismiss
            // after the callback.
            onResult.onSuccess("1")
            dialog.dismiss()
        }
        cancelTv.setOnClickListener {
            onResult.onSuccess("")
            dialog.dismiss()
        }
        return dialog
    }
    interface OnResult{
        fun onSuccess(code :String)
    }
}
