/*
 * Plain holder for two feedback thresholds: the error count that triggers a prompt and the minimum
 * milliseconds between prompts.
 */
package com.evrilia.bfm.utils

class BFMFeedbackBean {
    /**
     * type
     * 1 feedbackCount (网络超过多少次出现反馈弹框)
     * 2 feedbackNoticeTime (提出反馈间隔时间)
     */
    var feedbackCount: Int = 0
    /**
     * This default equals NetHandleUtils' fallback of 7*24*60*60*1000 ms.
     */
    var feedbackNoticeTime: Long = 604800000

    override fun toString(): String {
        return "BFMFeedbackBean(feedbackCount=$feedbackCount, " +
                "feedbackNoticeTime=$feedbackNoticeTime)"
    }
}
