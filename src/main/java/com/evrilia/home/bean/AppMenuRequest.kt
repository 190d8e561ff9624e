/*
 * Holds menu request parameters, with fixed owner and resource defaults and empty groups off.
 */
package com.evrilia.home.bean

class AppMenuRequest {
    var showEmptyGroup = false
    var tenantId: String? = null
    var ownerId: Long? = 0
    var ownerType: Long? = 3
    var resourceType: Long? = 10
}
