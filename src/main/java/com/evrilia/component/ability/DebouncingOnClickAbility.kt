package com.evrilia.component.ability

import android.os.SystemClock
import android.view.View

/**
 * A click listener that ignores clicks within [interval] ms of the last one it let through.
 */
class DebouncingOnClickAbility(private val interval: Long = 500, private val block: (View) -> Unit) :
    View.OnClickListener {
    private var lastClick = 0L

    override fun onClick(v: View) {
        val now = SystemClock.uptimeMillis()
        if (lastClick != 0L && now - lastClick < interval) return
        lastClick = now
        block(v)
    }
}
