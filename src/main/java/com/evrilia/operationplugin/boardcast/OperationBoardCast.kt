/*
 * Listens for one internal broadcast action and branches on an int extra. Type 10 turns a
 * serialized exception into an HTTP-type EventBean and pushes it, and type 11 opens the feedback
 * dialog. Any other value, including the default 0 when the extra is missing, is ignored.
 */
package com.evrilia.operationplugin.boardcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import com.evrilia.operationplugin.activity.FeedbackDialogActivity
import com.evrilia.operationplugin.bean.EventBean
import com.evrilia.operationplugin.const_.OperationConst
import com.evrilia.operationplugin.manager.OperationManager
import com.evrilia.operationplugin.net.NetUtils

class OperationBoardCast : BroadcastReceiver() {

    companion object {

        private const val BFM_ACTION = "com.evrilia.bfm.board_cast"
        private const val BFM_BOARD_CAST_TYPE = "bfm_board_cast_type"
        private const val BOARD_EXCEPTION_TYPE = 10
        private const val BOARD_FEED_BACK_TYPE = 11
        private const val NET_ERROR_KEY = "net_error_key"

        /**
         * Each call registers a new receiver on the application, so calling it twice would handle
         * every broadcast twice.
         */
        fun registerBoardCast() {
            val cast = OperationBoardCast()
            val filter = IntentFilter()
            filter.addAction(BFM_ACTION)
            // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action, where the
            // platform (API 33+) has the flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                OperationManager.application.registerReceiver(cast, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                OperationManager.application.registerReceiver(cast, filter)
            }
        }

    }

    override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null||intent==null) {
                return
            }
            when (intent.getIntExtra(BFM_BOARD_CAST_TYPE, 0)) {
                BOARD_EXCEPTION_TYPE -> {
                    val e =
                        intent.getSerializableExtra(NET_ERROR_KEY) as Exception?
                    val s = StringBuilder()
                    s.append(e!!.message)
                    s.append(e.toString())
                    s.append("\n")
                    for (value in e.stackTrace) {
                        s.append(value.toString())
                        s.append("\n")
                    }
                    val bean = EventBean()
                    bean.eventType = OperationConst.OPERATION_HTTP_TYPE
                    bean.message = s.toString()
                    // Passing a null callback means the send result is not observed here.
                    NetUtils.pushEvent(bean,null)
                }
                BOARD_FEED_BACK_TYPE->{
                    // The receiver's context is passed on, and startDialog adds the new-task flag
                    // that launching from it requires.
                    FeedbackDialogActivity.startDialog(context)
                }
            }
    }
}
