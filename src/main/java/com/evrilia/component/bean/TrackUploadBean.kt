/*
 * Holds one track's summary: start and end addresses and times, distance, total time, an id,
 * bounding latitude and longitude extremes and route points. All fields are plain mutable
 * properties, and the bounds stay null until assigned.
 */
package com.evrilia.component.bean

class TrackUploadBean {
    var endAddress = ""
    var maxLatitude :Double? = null
    var maxLongitude : Double?= null
    var minLatitude : Double? = null
    var minLongitude : Double? = null
    /**
     * A list of point lists, starting empty; the outer list can be appended to, while each inner
     * list is read-only.
     */
    var routeData: MutableList<List<UserRoutePoint>> = ArrayList()
    var startAddress = ""
    var startTime :Long= 0L
    var endTime :Long = 0L
    var distance = 0.0
    var trackId :Long =0L
    var totalTime :Long =0L

    override fun toString(): String {
        return "TrackUploadBean(distance=$distance, endAddress='$endAddress', endTime=$endTime, maxLatitude=$maxLatitude, maxLongitude=$maxLongitude, minLatitude=$minLatitude, minLongitude=$minLongitude, routeData=$routeData, startAddress='$startAddress', startTime=$startTime, totalTime=$totalTime, trackId=$trackId)"
    }


}
