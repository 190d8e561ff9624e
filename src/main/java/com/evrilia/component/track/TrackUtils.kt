/*
 * Entry points around TrackUtilsImplements and CETTrackInterface for starting and stopping
 * tracking and reading stored tracks.
 */
package com.evrilia.component.track

import android.app.Activity

import com.evrilia.cetlocation.track.CETTrackInterface
import com.evrilia.cetlocation.track.bean.Track
import com.evrilia.component.ComponentApplication
import com.evrilia.component.utils.PermissionUtils

object TrackUtils {

    fun startTrack(activity: Activity){
        if(!TrackUtilsImplements.isTracking){
            // Tracking starts only in the permission callback, and not at all when already
            // tracking.
            PermissionUtils.getPermission(activity, PermissionUtils.LOCATION_PERMISSION){
                TrackUtilsImplements.startTrack()
                TrackUtilsImplements.enterWorkStatus()
            }
        }
    }

    fun stopTrack(){
        TrackUtilsImplements.exitWorkStatus()
    }

    fun getTrackKey() = TrackUtilsImplements.getTrackKey()

    fun queryTrackList(): ArrayList<Track>{
        val trackList = CETTrackInterface.getTrackInfo(
            ComponentApplication.application,
            getTrackKey()
        )
            .filter { it.points.isNotEmpty() } as ArrayList
        return trackList
    }

    fun getPointCount(trackList: ArrayList<Track>): Int {
        var count = 0
        for (track in trackList){
            // Sums sizes across tracks: sizes 3 and 2 give 5.
            count += track.points.size
        }
        return count
    }

}
