/*
 * Draws a pill-shaped switch: a track filled with the checked or unchecked colour, and a knob
 * circle at the right end when checked or the left end when not. Colours and the starting state
 * are read once from XML attributes. Setting isChecked redraws the view, and a tap only runs the
 * action given to setClickAction.
 */
package com.evrilia.cetuiplugin.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.evrilia.cetuiplugin.R

/**
 * An on/off switch whose state only the code sets: a tap runs the click action, which decides
 * whether to change isChecked. Colours come from the sb_* attributes (style ios_switch).
 */
class SwitchButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val checkedColor: Int
    private val uncheckColor: Int
    private val buttonColor: Int
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    var isChecked = false
        set(value) {
            field = value
            // Redraws so that the track colour and the knob side follow the new value.
            invalidate()
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton)
        checkedColor = a.getColor(R.styleable.SwitchButton_sb_checked_color, Color.parseColor("#2F6BFF"))
        uncheckColor = a.getColor(R.styleable.SwitchButton_sb_uncheck_color, Color.LTGRAY)
        buttonColor = a.getColor(R.styleable.SwitchButton_sb_button_color, Color.WHITE)
        isChecked = a.getBoolean(R.styleable.SwitchButton_sb_checked, false)
        a.recycle()
    }

    fun setClickAction(action: () -> Unit) {
        setOnClickListener { action() }
    }

    override fun onDraw(canvas: Canvas) {
        val h = height.toFloat()
        rect.set(0f, 0f, width.toFloat(), h)
        paint.color = if (isChecked) checkedColor else uncheckColor
        canvas.drawRoundRect(rect, h / 2, h / 2, paint)
        paint.color = buttonColor
        // The knob radius is half the height less 2 px; in a 100×40 view its centre x is 80 when
        // checked and 20 when not.
        canvas.drawCircle(if (isChecked) width - h / 2 else h / 2, h / 2, h / 2 - 2, paint)
    }
}
