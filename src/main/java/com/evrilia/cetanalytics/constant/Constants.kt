/*
 * Holds the string constants shared by the analytics code: log tag pieces, event ids, key names
 * and duration bucket labels. In the lifecycle classes, CET_ANALYTICS and PAGE are joined with a
 * page's mapping name to form log tags, and TIMES_EVENT names the per-page usage count event.
 */
package com.evrilia.cetanalytics.constant

class Constants {
    companion object {
        const val CET_ANALYTICS = "CET_Analytics"
        const val TIMES = "times"

        const val UI_SUFFIX = "_event"
        const val BROWSE_KEY = "browse"

        const val TIMES_SUFFIX = "_times"
        const val CLICK = "_click "
        const val NET = "_net "
        const val PAGE = "_page "

        const val CET_EVENT_TAG = "CET_event_"
        const val NET_KEY = "net"

        const val CLICK_KEY = "click"

        const val USER_COUNT = "user_count"

        const val IP_EVENT = "ip_address"

        const val SCENE_EVENT = "scene_address"

        const val AUDIO_COUNT = "audio_count"

        const val H5_EVENT = "h5"

        const val H5_OVER_TIME = "h5_overtime"

        /**
         * Event id of the count event, sent with value 1.0 on each resume of an activity or
         * fragment that is not blacklisted.
         */
        const val TIMES_EVENT = "times_count"

        const val ANALYTICS_REPORT = "user_feedback"
        const val REPORT_DEFAULT_TEXT = "user_feedback_default"

        // 事件耗点时间
        const val TIME_GOOD = "0-2s"
        /**
         * TIME_GOOD through TIME_TERRIBLE are contiguous ranges in seconds, ending in the
         * open-ended 30s~ bucket.
         */
        const val TIME_OK = "2-5s"
        const val TIME_COMMON = "5-10s"
        const val TIME_BAD = "10-30s"
        const val TIME_TERRIBLE = "30s~"
    }
}
