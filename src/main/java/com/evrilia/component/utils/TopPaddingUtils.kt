package com.evrilia.component.utils

import android.content.Context
import android.view.View
import com.evrilia.component.R

object TopPaddingUtils {
    /**
     * Pads the view's top by the status bar's height, on top of the padding it had at first; a
     * second call gives the same padding.
     */
    fun fitStatusBarTopPadding(view: View, context: Context) {
        val original = view.getTag(R.id.title_bar) as? Int ?: view.paddingTop.also { view.setTag(R.id.title_bar, it) }
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        view.setPadding(view.paddingLeft, original + height, view.paddingRight, view.paddingBottom)
    }
}
