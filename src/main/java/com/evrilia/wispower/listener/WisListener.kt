/*
 * Starts the JPush client with the supplied context whenever the keep-alive component reports a
 * preservation callback, logging the event first.
 */
package com.evrilia.wispower.listener

import android.content.Context
import android.util.Log

import cn.jpush.android.api.JPushInterface

import com.evrilia.keepalivecomponents.account.i.IPreservationListener

class WisListener : IPreservationListener {

    override fun onPreservation(context: Context) {
        Log.d("PowerListener", "onPreservation")
        JPushInterface.init(context)
    }
}
