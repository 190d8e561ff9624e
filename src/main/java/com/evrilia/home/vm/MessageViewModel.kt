/*
 * Fetches the last month of messages and accumulates them in messageList for observers.
 * getAllMessage builds a request with a time window and a page number, then picks the standard or
 * fusion endpoint. On success it either replaces the list on refresh or appends to it, posting the
 * same ArrayList instance each time.
 */
package com.evrilia.home.vm

import androidx.lifecycle.MutableLiveData
import com.evrilia.bfm.bean.BaseResponseBean
import com.evrilia.bfm.net.BFMStepCatch
import com.evrilia.bfm.net.RequestControllerNotThroughException
import com.evrilia.component.manager.PlatformManager
import com.evrilia.component.vm.BaseWisViewModel
import com.evrilia.home.bean.MessageRequest
import com.evrilia.home.bean.MessageResponse
import com.evrilia.home.net.HomeApiService
import java.util.Calendar
import java.util.Locale

class MessageViewModel : BaseWisViewModel() {

    val messageList = MutableLiveData<ArrayList<MessageResponse>>()

    init {
        messageList.value = ArrayList()
    }

    /**
     * 查询所有消息
     */
    fun getAllMessage(isFresh: Boolean, stepCatch: BFMStepCatch) {
        val request = MessageRequest()
        // The window ends now and starts one calendar month earlier. Calendar.add clamps to the
        // month's last day, so 31 March starts the window on 28 or 29 February.
        val calendar = Calendar.getInstance(Locale.CHINA)
        request.endTime = calendar.timeInMillis
        calendar.add(Calendar.MONTH, -1)
        request.startTime = calendar.timeInMillis
        if (isFresh) {
            request.pageParams.pageNum = 1
        } else {
            request.pageParams.pageNum = (messageList.value?.size ?: 1) + 1
        }
        wisLaunch(stepCatch, api = {
            val messageResponseBean: BaseResponseBean<out ArrayList<MessageResponse>> = if (!PlatformManager.isFusionPlatform()) {
                HomeApiService.iAppApiRepository.getAllMessage(request)
            } else {
              // 融合平台
                HomeApiService.iAppApiRepository.getAllMessageForFusion(request)
            }

            if (messageResponseBean.code != 0) {
                // A null or non-zero code throws before messageList is touched, so a failed
                // refresh keeps the old messages.
                throw RequestControllerNotThroughException(
                        messageResponseBean.code ?: -1,
                        messageResponseBean.msg ?: ""
                )
            }
            messageResponseBean.data?.run {
                val value = messageList.value
                // The list is cleared only on refresh, so loading more keeps the earlier pages.
                // postValue may be called from any thread.
                if (isFresh && value != null) {
                    value.clear()
                }
                value?.addAll(this)
                messageList.postValue(value)
            }
        })
    }

}
