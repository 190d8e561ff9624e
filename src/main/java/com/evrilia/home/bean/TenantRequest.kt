package com.evrilia.home.bean

/**
 * Page of the tenant/project list.
 */
class TenantRequest {
    var pageNum: Int = 1
}
