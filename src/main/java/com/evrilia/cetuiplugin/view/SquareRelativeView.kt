/*
 * Squares a RelativeLayout by measuring both sides against the width's constraint.
 */
package com.evrilia.cetuiplugin.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/** A RelativeLayout as high as it is wide. */
class SquareRelativeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec stands in for the height spec, so height follows width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
