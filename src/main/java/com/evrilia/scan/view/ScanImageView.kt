/*
 * An image view showing the enter arrow that carries the HmsScan it marks, so a click handler can
 * read which code was chosen.
 */
package com.evrilia.scan.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.evrilia.scan.R
import com.huawei.hms.ml.scan.HmsScan

/**
 * 表明可以点击的二维码
 */
internal class ScanImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Set by attachToHmsScan; ScanResultView sets it to null when its arrows are cleared.
     */
    var hmsScan: HmsScan? = null

    init {
        this.setImageResource(R.drawable.enter_arrow_scan)
    }

    fun attachToHmsScan(hmsScan: HmsScan) {
        this.hmsScan = hmsScan
    }
}
