package com.evrilia.keepalivecomponents.account.i

import android.content.Context

/**
 * Implementations are created by class name through reflection, so they need a public no-argument
 * constructor.
 */
interface IPreservationListener {
    /**
     * 账户同步被系统调起时回调
     * @param context 上下文
     */
    fun onPreservation(context:Context)
}
