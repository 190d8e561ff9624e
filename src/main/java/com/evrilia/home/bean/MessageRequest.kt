package com.evrilia.home.bean

/**
 * Notices recorded between startTime and endTime (ms), one page of pageParams.
 */
class MessageRequest {
    var startTime: Long = 0
    var endTime: Long = 0
    val pageParams = PageParams()

    class PageParams {
        var pageNum: Int = 1
        var pageSize: Int = PAGE_SIZE
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
