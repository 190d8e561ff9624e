/*
 * Overlays one animated 24 dp arrow on the centre of each distinct scanned code's border and
 * reports the tapped code through the block given to setBlock. updateHmsList maps each border from
 * camera-frame coordinates into this view, skips codes whose value is empty or already shown, and
 * then appends a hint line. clearHmsList removes everything so the next batch starts fresh.
 */
package com.evrilia.scan.view

import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView

import com.evrilia.scan.R
import com.evrilia.scan.activity.ScanActivity
import com.huawei.hms.ml.scan.HmsScan

/**
 * Description: 扫码结果的布局
 */
internal class ScanResultView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        // The layout paints nothing itself; only its children are drawn.
        setWillNotDraw(true)
    }

    private var clickBlock: ((HmsScan?) -> Unit)? = null

    /**
     * Holds the arrows currently shown; it is used to detect repeated codes and to answer hasView.
     */
    private var childView = ArrayList<ScanImageView>()

    fun setBlock(clickBlock: (HmsScan?) -> Unit) {
        this.clickBlock = clickBlock
    }

    fun updateHmsList(hmsList: Array<HmsScan>) {
        for (scan in hmsList) {
            val value = scan.originalValue
            if (value.isNotEmpty()) {
                if (childView.isNotEmpty()) {
                    //寻找是否有相同的ArrowScanView
                    val sameView = childView.find { it.hmsScan?.originalValue == scan.originalValue }
                    if (sameView != null) {
                        continue
                    }
                }
                val arrowImg = ScanImageView(context)

                // Adding the view first gives it default RelativeLayout params, which the cast
                // below relies on.
                addView(arrowImg)
                childView.add(arrowImg)

                val border = RectF(scan.borderRect)
                val viewRect = RectF()
                // Camera axes are swapped: the border's y range becomes the view's x range,
                // mirrored from the right edge, and its x range becomes the view's y range; if the
                // width equals SURFACE_CAMERA_WIDTH, top 100 and bottom 300 give left width-300
                // and right width-100.
                viewRect.left = this.width - scaleX(border.bottom)
                viewRect.top = scaleY(border.left)
                viewRect.right = this.width - scaleX(border.top)
                viewRect.bottom = scaleY(border.right)

                arrowImg.attachToHmsScan(scan)

                val viewLayoutParams = arrowImg.layoutParams as LayoutParams
                viewLayoutParams.width = dipToPx(24, context)
                viewLayoutParams.height = dipToPx(24, context)
                // Subtracting 12 dp, half of the 24 dp size, centres the arrow on the centre of
                // the border.
                viewLayoutParams.leftMargin = ((viewRect.left + viewRect.right) / 2).toInt() - dipToPx(12, context)
                viewLayoutParams.topMargin = ((viewRect.top + viewRect.bottom) / 2).toInt() - dipToPx(12, context)
                arrowImg.layoutParams = viewLayoutParams

                arrowImg.setOnClickListener {
                    if (it is ScanImageView) {
                        clickBlock?.invoke(it.hmsScan)
                    }
                }
                val animation = AnimationUtils.loadAnimation(context, R.anim.choose_view_ani)
                animation.duration = 500L
                arrowImg.startAnimation(animation)
            }
        }
        // Runs on every call, so each call appends another hint TextView even when no arrow was
        // added.
        addTextView()
    }

    private fun scaleX(input: Float): Float {
        return input * (this.width.toFloat() / ScanActivity.SURFACE_CAMERA_WIDTH)
    }

    private fun scaleY(input: Float): Float {
        return input * (this.height.toFloat() / ScanActivity.SURFACE_CAMERA_HEIGHT)
    }

    fun clearHmsList() {
        for (item in childView) {
            item.hmsScan = null
            item.clearAnimation()
        }
        childView.clear()
        // Also removes the hint text views added by addTextView.
        removeAllViews()
    }

    fun hasView() = childView.isNotEmpty()

    private fun addTextView() {
        val hintText = TextView(context)
        hintText.text = "扫描到多个二维码，请选择一个打开"
        hintText.setTextColor(Color.WHITE)
        addView(hintText)
        val viewLayoutParams = hintText.layoutParams as LayoutParams
        // -1 is RelativeLayout.TRUE for these rules that take no anchor view.
        viewLayoutParams.addRule(ALIGN_PARENT_BOTTOM, -1)
        viewLayoutParams.addRule(CENTER_HORIZONTAL, -1)
        viewLayoutParams.bottomMargin = dipToPx(150, context)
    }

    /**
     * dp转换为px
     */
    private fun dipToPx(dip: Int, context: Context): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel: 24 dp at density 2.75 is 66.0, which gives 66
        // px.
        return (dip * scale + 0.5f).toInt()
    }
}
