/*
 * Turns an uncaught throwable into a text report and pushes it as an event. It then passes the
 * crash on to whichever default handler was set when this handler was created.
 */
package com.evrilia.operationplugin.handler

import com.evrilia.operationplugin.bean.EventBean
import com.evrilia.operationplugin.net.NetUtils

class CrashHandler : Thread.UncaughtExceptionHandler {
    // The handler in place before this one ends the process as usual once the crash is sent on.
    private val previous = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(t: Thread, e: Throwable) {
        val bean = EventBean().apply {
            message = commonHandleException(e)
        }
        // pushEvent sends on a background thread and drops events that come within a second of the
        // last one, so this report may not leave before the process ends.
        NetUtils.pushEvent(bean)
        previous?.uncaughtException(t, e)
    }

    companion object{
        /**
         * Builds the report from the throwable's toString line followed by one line per stack
         * frame; frames of any cause are not included.
         */
        fun commonHandleException(e: Throwable):String{
            val stringBuilder = StringBuilder()
            stringBuilder.append(e.toString()).append("\n")
            for (stackTraceElement in e.stackTrace) {
                stringBuilder.append(stackTraceElement.toString()).append("\n")
            }
            return stringBuilder.toString()
        }
    }
}
