package com.evrilia.component.bean

/**
 * One point of a history route segment (TrackUploadBean.routeData).
 */
class UserRoutePoint(var lat: Double, var lng: Double, var time: Long)
