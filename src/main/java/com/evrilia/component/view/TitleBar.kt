/*
 * A title bar that inflates its own layout and gives setters for the centre title, the right text
 * and image, and the back icon. Each setter looks up its child by id every time it is called, so
 * all of them depend on the ids in title_bar_layout. When the bar is attached to a window inside a
 * BaseWisActivity, it makes the back icon finish that activity, sets up the status bar, and adds
 * top padding for the status bar to the activity's root view.
 */
package com.evrilia.component.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.evrilia.component.R
import com.evrilia.component.activity.BaseWisActivity
import com.evrilia.component.utils.TopPaddingUtils

class TitleBar : RelativeLayout {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        // attachToRoot is true, so the layout's views become direct children of this
        // RelativeLayout, where the setters' findViewById calls find them.
        LayoutInflater.from(context).inflate(R.layout.title_bar_layout, this, true)

    }

    fun setTitle(resId: Int) {
        val titleCenter = findViewById<TextView>(R.id.title_center)
        titleCenter.setText(resId)
    }

    fun setTitle(title: String) {
        val titleCenter = findViewById<TextView>(R.id.title_center)
        titleCenter.text = title
    }

    fun setRightImg(@DrawableRes img: Int) {
        val rightImage = findViewById<ImageView>(R.id.back_right)
        rightImage.visibility = VISIBLE
        rightImage.setImageResource(img)
    }

    fun setLeftImgVisibility(visibility: Int) {
        val titleBack = findViewById<ImageView>(R.id.back_icon)
        titleBack.visibility = visibility
    }

    private fun initRequireActivity() {
        val context = this.context
        // Under any other context, including a wrapper around such an activity, none of this setup
        // runs and the back icon gets no click listener.
        if (context is BaseWisActivity<*, *>) {
            val backIcon = findViewById<View>(R.id.back_icon)
            backIcon.setOnClickListener { context.finish() }
            context.initStatusBar()
            // post delays the padding change to a later main-thread message, after the current
            // attach pass.
            context.binding.root.post {
                TopPaddingUtils.fitStatusBarTopPadding(context.binding.root, context)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, so a bar that is detached and attached again sets the listener and
        // status bar up again.
        initRequireActivity()
    }

    fun setRightClick(block: () -> Unit) {
        val rightText = findViewById<View>(R.id.right_text)
        // Making the view visible here lets a screen show the right text just by giving it a click
        // action.
        rightText.visibility = VISIBLE
        rightText.setOnClickListener { block() }
    }
    fun setRightImgClick(block: () -> Unit) {
        val rightImage = findViewById<View>(R.id.back_right)
        rightImage.visibility = VISIBLE
        rightImage.setOnClickListener { block() }
    }

}
