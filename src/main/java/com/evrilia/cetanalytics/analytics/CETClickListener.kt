/*
 * If block throws, the original click handler never runs, because block is called first.
 */
package com.evrilia.cetanalytics.analytics

import android.view.View

/**
 * 代理点击事件：先记录埋点，再执行原有的点击逻辑
 */
class CETClickListener(private val block: () -> Unit, private val origin: View.OnClickListener) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        block()
        origin.onClick(v)
    }
}
