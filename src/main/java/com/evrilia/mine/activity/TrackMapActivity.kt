/*
 * Shows the stored track points on a Huawei map view and reports how many were drawn. onCreate
 * starts the maps SDK before super, then passes the map view its saved sub-bundle. All drawing
 * waits for getMapAsync, which creates the MapOperator the drawing methods rely on. Once the map
 * is ready, the track is drawn around the last known or default location, redrawn after one
 * high-accuracy fix, then redrawn by queryData, which the title bar's right button repeats. Pause,
 * resume, destroy and state saving are passed on to the map view.
 */
package com.evrilia.mine.activity

import android.os.Bundle
import android.os.Looper
import com.evrilia.component.activity.BaseWisActivity
import com.evrilia.component.track.MapOperator
import com.evrilia.component.track.TrackUtils
import com.evrilia.mine.R
import com.evrilia.mine.databinding.TrackMapActivityBinding
import com.evrilia.mine.vm.TrackMapViewModel
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import com.huawei.hms.maps.MapsInitializer
import com.huawei.hms.maps.model.LatLng

class TrackMapActivity : BaseWisActivity<TrackMapViewModel, TrackMapActivityBinding>() {
    /**
     * Assigned only inside the getMapAsync callback, so any code that uses it must run from that
     * callback or later.
     */
    private lateinit var mapOperator: MapOperator

    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    /**
     * Key for the map view's own state inside the activity bundle; onSaveInstanceState writes it
     * and initMap reads it back.
     */
    private val MAPVIEW_BUNDLE_KEY = "MapViewBundleKey";

    override fun onCreate(savedInstanceState: Bundle?) {
        // The maps SDK is set up before super.onCreate, and so before initMap hands the binding's
        // map view its bundle.
        MapsInitializer.initialize(this)
        super.onCreate(savedInstanceState)
        initMap(savedInstanceState)
    }

    private fun initMapLocation() {
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        // Both branches query the track list again and differ only in the point used as the
        // centre.
        if (fusedLocationProviderClient.lastLocation.result == null) {
            // No last known location: center the track on a fixed default point
            mapOperator.drawTrackOnMap(
                applicationContext,
                TrackUtils.queryTrackList(),
                LatLng(39.9, 116.3)
            )
        } else {
            mapOperator.drawTrackOnMap(
                applicationContext,
                TrackUtils.queryTrackList(),
                LatLng(
                    fusedLocationProviderClient.lastLocation.result.latitude,
                    fusedLocationProviderClient.lastLocation.result.longitude
                )
            )
        }
    }

    private fun getLocation() {
        val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        val locationCallback: LocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                // Null or empty results are skipped, and only the first location in the list
                // becomes the centre.
                if (locationResult != null && locationResult.locations != null
                    && locationResult.locations.size > 0
                ) {
                    mapOperator.drawTrackOnMap(
                        applicationContext, TrackUtils.queryTrackList(), LatLng(
                            locationResult.locations[0].latitude,
                            locationResult.locations[0].longitude
                        )
                    )
                }
            }
        }
        val mLocationRequest = LocationRequest()
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        // Only one fix is requested, so this callback draws at most once and is never removed
        // explicitly.
        mLocationRequest.setNumUpdates(1)
        fusedLocationProviderClient.requestLocationUpdates(
            mLocationRequest,
            locationCallback,
            Looper.getMainLooper()
        )
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume();
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stored tracks are cleared from the map before the map view itself is destroyed (a screen
        // left before the map was ready has no operator yet).
        if (::mapOperator.isInitialized) mapOperator.clearTracksOnMap()
        binding.mapView.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // An existing sub-bundle is reused; otherwise a new one is stored first, so the map view
        // writes into the bundle kept in outState.
        var mapViewBundle = outState.getBundle(MAPVIEW_BUNDLE_KEY)
        if (mapViewBundle == null) {
            mapViewBundle = Bundle()
            outState.putBundle(MAPVIEW_BUNDLE_KEY, mapViewBundle)
        }
        binding.mapView.onSaveInstanceState(mapViewBundle)
    }

    private fun initTitle() {
        binding.titleBar.setRightClick {
            queryData()
        }
        binding.titleBar.setTitle(R.string.track_map_title)
    }

    private fun initMap(savedInstanceState: Bundle?) {
        var mapViewBundle: Bundle? = null
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle(MAPVIEW_BUNDLE_KEY)
        }
        binding.mapView.onCreate(mapViewBundle)
        // Order matters here: the operator exists and the map is set up before anything draws, and
        // the right-click handler that calls queryData is registered last.
        binding.mapView.getMapAsync {
            this.mapOperator = MapOperator.of(it)
            mapOperator.initMap()
            initMapLocation()
            getLocation()
            queryData()
            initTitle()
        }
    }

    private fun queryData() {
        // Shows the querying state with a count of 0, then clears earlier tracks so redraws don't
        // stack, shows the point count and draws without a centre point.
        handleFreshView(true, 0)
        val trackList = TrackUtils.queryTrackList()
        runOnUiThread {
            mapOperator.clearTracksOnMap()
            handleFreshView(false, TrackUtils.getPointCount(trackList))
            mapOperator.drawTrackOnMap(applicationContext, trackList)
        }
    }

    /**
     * true shows the in-progress icon and text; false shows the done icon with count formatted
     * into the point-number string.
     */
    private fun handleFreshView(isFresh: Boolean, count: Int) {
        if (isFresh) {
            binding.routeImg.setImageResource(com.evrilia.component.R.drawable.snack_info)
            binding.routeTe.text = getString(com.evrilia.component.R.string.lbs_route_query)
        } else {
            binding.routeImg.setImageResource(com.evrilia.component.R.drawable.snack_access)
            binding.routeTe.text = getString(com.evrilia.component.R.string.lbs_route_point_num, count)
        }
    }
}
