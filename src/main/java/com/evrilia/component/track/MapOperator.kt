/*
 * Draws recorded tracks on a Huawei map and removes them again. An instance comes from of, and
 * initMap sets a fixed zoom and hides the zoom buttons. drawTrackOnMap adds one polyline per track
 * plus start and end markers, keeps each added map object in a list, and moves the camera to fit
 * all points. clearTracksOnMap removes what those lists hold and empties them, so calling it
 * before the next draw keeps old routes off the map.
 */
package com.evrilia.component.track

import android.content.Context
import android.graphics.Bitmap
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.evrilia.cetlocation.track.bean.Track
import com.evrilia.component.R
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.CameraPosition
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.LatLngBounds
import com.huawei.hms.maps.model.Marker
import com.huawei.hms.maps.model.MarkerOptions
import com.huawei.hms.maps.model.Polyline
import com.huawei.hms.maps.model.PolylineOptions

import java.util.LinkedList

class MapOperator private constructor(
    var map: HuaweiMap
){
    companion object{
        fun of(map: HuaweiMap): MapOperator {
            return MapOperator(map)
        }
    }

    /**
     * Map objects added by drawTrackOnMap, kept so clearTracksOnMap can remove them; endMarkers
     * holds the start marker as well as the end marker.
     */
    private val polylines = LinkedList<Polyline>()
    private val endMarkers = LinkedList<Marker>()

    fun initMap(){
        map.moveCamera(CameraUpdateFactory.zoomTo(14f))
        map.uiSettings.isZoomControlsEnabled = false
    }

    fun drawTrackOnMap(context: Context, tracks:ArrayList<Track>, locationLatLng:LatLng? = null){
        if(tracks.isEmpty()){
            // With no tracks and no location, the camera stays where it is.
            locationLatLng?:return
            // Centres on the location at zoom 16.5 with no tilt or bearing.
            map.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(locationLatLng, 16.5f, 0f, 0f)), null)
            return
        }
        val boundsBuilder = LatLngBounds.Builder()
        //起点
        val startPoint = tracks.first().points.run { first() }
        val start = MarkerOptions()
            .position( LatLng( startPoint.latitude, startPoint.longitude) )
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.lbs_route_start))
        endMarkers.add(map.addMarker(start))
        //终点
        if(TrackUtils.getPointCount(tracks) > 1){
            val endPoint = tracks.last().points.run { last() }
            val end = MarkerOptions()
                .position( LatLng( endPoint.latitude, endPoint.longitude) )
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.lbs_route_end))
            endMarkers.add(map.addMarker(end))
        }
        for (track in tracks){
            val options = PolylineOptions()
            options.color(ContextCompat.getColor(context, R.color.lbs_polyline_color))
                .width(5f)
            for (point in track.points){
                val latlng = LatLng( point.latitude, point.longitude)
                options.add(latlng)
                boundsBuilder.include(latlng)
            }
            polylines.add(map.addPolyline(options))
        }
        val bounds = boundsBuilder.build()
        // Fits the camera to every point of every track, keeping 200 pixels of padding at the
        // edges.
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200), null)
    }

    fun clearTracksOnMap(){
        polylines.forEach { it.remove() }
        endMarkers.forEach { it.remove() }
        endMarkers.clear()
        polylines.clear()
    }

    private fun generateLbsVisualView(context: Context, isStart:Boolean):Bitmap{
        val group = LinearLayout(context)
        group.gravity = Gravity.CENTER_HORIZONTAL
        group.orientation = LinearLayout.VERTICAL
        val imageView = ImageView(context)
        imageView.setImageResource(if(isStart) R.drawable.lbs_route_start else R.drawable.lbs_route_end)
        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        val sizeDp = 38f.dp2px(context)
        group.addView(imageView, sizeDp, sizeDp)
        group.isDrawingCacheEnabled = true
        group.buildDrawingCache(true)
        return Bitmap.createBitmap(group.drawingCache)
    }

    /**
     * Converts density-independent pixels to whole pixels, truncating: 38 dp at density 2.0 gives
     * 76.
     */
    private fun Float.dp2px(context: Context):Int{
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, context.resources.displayMetrics).toInt()
    }

}
