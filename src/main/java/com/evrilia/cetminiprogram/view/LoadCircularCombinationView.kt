/*
 * Inflates its own layout into itself, then reads four optional styled attributes for the image,
 * the image size, the text and the text size. After construction only the progress bar is kept in
 * a field and changed, through updateProgress.
 */
package com.evrilia.cetminiprogram.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.evrilia.cetminiprogram.R

/** An image with the download progress of a mini program under it and a text over it. */
class LoadCircularCombinationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val progressBar: ProgressBar

    init {
        // attachToRoot true makes the layout's views direct children of this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.load_circular_layout, this, true)
        progressBar = findViewById(R.id.progress_bar)
        val a = context.obtainStyledAttributes(attrs, R.styleable.LoadCircularCombinationView)
        val image = findViewById<ImageView>(R.id.loading_background)
        image.setImageResource(a.getResourceId(R.styleable.LoadCircularCombinationView_loadImgSrc, 0))
        val size = a.getDimensionPixelSize(R.styleable.LoadCircularCombinationView_loadImgSize, 0)
        // A missing or zero size keeps the layout's own params; otherwise the image becomes a
        // centred square of that many pixels.
        if (size > 0) image.layoutParams = LayoutParams(size, size, android.view.Gravity.CENTER)
        val text = findViewById<TextView>(R.id.loading)
        text.text = a.getString(R.styleable.LoadCircularCombinationView_loadShowText)
        val textSize = a.getDimension(R.styleable.LoadCircularCombinationView_loadTextSize, 0f)
        // getDimension already converts dp or sp to pixels, hence the pixel unit; zero keeps the
        // layout's text size.
        if (textSize > 0) text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        // The TypedArray is released here and must not be read afterwards.
        a.recycle()
    }

    fun updateProgress(progress: Int) {
        // ProgressBar itself clamps the value to its own range.
        progressBar.progress = progress
    }
}
