package com.evrilia.wrong.bean

/**
 * 分页参数：pageNum is the 1-based row the page starts at.
 */
class PageParams {
    var pageNum: Int = 1
}
