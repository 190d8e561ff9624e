package com.evrilia.component.bean

/**
 * One point of the current route (BD-09), as sent to location/current/route.
 */
class UploadPointBean(var time: Long, var latitude: Double, var longitude: Double)
