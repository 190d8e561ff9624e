package com.evrilia.cetuiplugin.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

object SystemInfoUtils {
    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    fun getScreenHeight(activity: Activity): Int = activity.resources.displayMetrics.heightPixels

    /** Moves the view below a transparent status bar by a top margin of the bar's height. */
    fun initHeightStatusBarForView(view: View?) {
        val params = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin = getStatusBarHeight(view.context)
        view.layoutParams = params
    }
}
