/*
 * Draws a single white outline rectangle, 5 pixels wide and empty at first; updateRect shows a new
 * rectangle and clears it again after two seconds.
 */
package com.evrilia.scan.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View

internal class FocusView : View {
    private var rect = Rect(0, 0, 0, 0)
    private var paint: Paint

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr)

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawRect(rect, paint)
    }

    fun updateRect(rect: Rect) {
        this.rect = rect
        postInvalidate()
        // The reset runs on the main looper after 2000 ms and clears whatever rect is current at
        // that time, including one set by a later call.
        Handler(Looper.getMainLooper()).postDelayed({
            resetRect()
            postInvalidate()
        }, 2000L)
    }

    private fun resetRect() {
        rect = Rect(0, 0, 0, 0)
    }

    init {
        paint = Paint()
        paint.color = 0xFFFFFFFF.toInt()
        paint.strokeWidth = 5f
        paint.style = Paint.Style.STROKE
    }
}
