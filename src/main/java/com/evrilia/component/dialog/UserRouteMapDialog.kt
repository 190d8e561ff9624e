/*
 * Shows a map preview of tracks that arrive on a shared flow, and hands the latest list to a
 * callback when the user confirms. Callers use show() to store the flow and callback before the
 * dialog opens. onCreateData then sets up the map view and click handlers, and starts a collector
 * that runs while the dialog is at least STARTED. Each emission updates localTrack, the status
 * views and the drawn route. The fragment's lifecycle calls are passed on to the map view, whose
 * state is saved under one bundle key.
 */
package com.evrilia.component.dialog

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.evrilia.cetlocation.track.bean.Track
import com.evrilia.component.R
import com.evrilia.component.ability.DebouncingOnClickAbility
import com.evrilia.component.databinding.FragmentUserrouteMapLayoutBinding
import com.evrilia.component.track.MapOperator
import com.evrilia.component.track.TrackUtils
import com.huawei.hms.maps.MapsInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class UserRouteMapDialog : ViewBindDialog<FragmentUserrouteMapLayoutBinding>() {

    private val MAPVIEW_BUNDLE_KEY = "MapViewBundleKey"

    lateinit var mapOperator: MapOperator

    private var coroutineScope: CoroutineScope? = null

    private var trackFlow: MutableSharedFlow<ArrayList<Track>>? = null

    private var submitClosure: ((ArrayList<Track>) -> Unit)? = null

    internal var localTrack: ArrayList<Track>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the map library is initialised before the base class
        // continues creation.
        MapsInitializer.initialize(requireActivity())
        super.onCreate(savedInstanceState)
    }

    override fun onCreateData(savedInstanceState: Bundle?) {
        super.onCreateData(savedInstanceState)
        init(savedInstanceState)
    }

    private fun init(savedInstanceState: Bundle?) {
        binding?.run {
            var mapViewBundle: Bundle? = null
            if (savedInstanceState != null) {
                mapViewBundle = savedInstanceState.getBundle(MAPVIEW_BUNDLE_KEY)
            }
            // The saved nested bundle is null on first creation, so the map view starts fresh.
            routeMap.onCreate(mapViewBundle)
            routeMap.getMapAsync {
                mapOperator = MapOperator.of(it)
                mapOperator.initMap()
                mapOperator.clearTracksOnMap()
            }

            rootView.setOnClickListener(DebouncingOnClickAbility {
                dismiss()
            })
            routeCancel.setOnClickListener(DebouncingOnClickAbility {
                dismiss()
            })
            routeSure.setOnClickListener(DebouncingOnClickAbility {
                // If nothing has been emitted yet, localTrack is null and the callback is skipped,
                // but the dialog still closes.
                localTrack?.let { submitClosure?.invoke(it) }
                dismiss()
            })
        }

        // Cancels the scope recorded by an earlier collection before a new collector is started.
        coroutineScope?.cancel(null)
        runFlowInLifeCycle { scope ->
            coroutineScope = scope
            // If show() was never called, trackFlow is null and nothing is collected.
            // collectLatest cancels the handling of an older list when a newer one arrives.
            trackFlow?.collectLatest { list ->
                localTrack = list
                binding!!.routeWaiting.visibility = View.GONE
                binding!!.routeSure.visibility = View.VISIBLE
                binding!!.routeImg.setImageResource(R.drawable.snack_access)

                // An empty list shows 0 without calling TrackUtils.getPointCount.
                if (list.isEmpty()) {
                    binding!!.routeTe.text = getString(R.string.lbs_route_point_num, 0)
                } else {
                    binding!!.routeTe.text = getString(R.string.lbs_route_point_num, TrackUtils.getPointCount(list))
                }
                // Drawing goes through getMapAsync so that it waits for the map, and that is also
                // where mapOperator is assigned.
                binding!!.routeMap.getMapAsync {
                    mapOperator.drawTrackOnMap(requireContext(), list)
                }
            }
        }
    }

    fun show(track: MutableSharedFlow<ArrayList<Track>>, closure: (ArrayList<Track>) -> Unit) {
        this.trackFlow = track
        this.submitClosure = closure
        show(fragmentManager, javaClass.simpleName)
    }

    override fun onPause() {
        super.onPause()
        binding!!.routeMap.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding!!.routeMap.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding!!.routeMap.onDestroy()
        // Stops the collector together with the view. Clearing the field means a later init has no
        // stale scope to cancel.
        coroutineScope?.cancel(null)
        coroutineScope = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Reuses a map bundle already present in outState, and otherwise creates one and attaches
        // it.
        var mapViewBundle = outState.getBundle(MAPVIEW_BUNDLE_KEY)
        if (mapViewBundle == null) {
            mapViewBundle = Bundle()
            outState.putBundle(MAPVIEW_BUNDLE_KEY, mapViewBundle)
        }

        binding!!.routeMap.onSaveInstanceState(mapViewBundle)
    }

    fun runFlowInLifeCycle(closure: suspend (CoroutineScope) -> Unit) {
        lifecycleScope.launch {
            // The closure is relaunched with a fresh scope each time the lifecycle reaches
            // STARTED, and it is cancelled when the lifecycle drops below that state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                closure(this)
            }
        }
    }
}
