/*
 * Embeds a map view in a view-binding screen: each activity lifecycle callback is passed on to the
 * view found in the layout, and the map is requested as soon as the view exists. When the map
 * arrives, onMapReady stores it, hides the built-in controls, then calls the subclass's
 * initNaverMap with the map as receiver.
 */
package com.dalritix.dalritix.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.Utils
import com.naver.maps.map.MapView
import com.naver.maps.map.NaverMap
import com.naver.maps.map.OnMapReadyCallback

/**
 * A view-binding activity holding a map: forwards its lifecycle to the layout's R.id.mapView and
 * hands the map to the subclass's initNaverMap once it is ready.
 */
abstract class NaverMapBaseViewBindingActivity<B : ViewBinding> : BaseViewBindingActivity<B>(), OnMapReadyCallback {

    /**
     * Null when the layout has no view with that id; every forwarding call below then does
     * nothing.
     */
    var mapView: MapView? = null
    /**
     * Null until onMapReady runs.
     */
    var naverMap: NaverMap? = null

    abstract fun NaverMap.initNaverMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mapView = binding.root.findViewById(R.id.mapView)
        mapView?.onCreate(savedInstanceState)
        mapView?.getMapAsync(this)
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        mapView?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView?.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    override fun onMapReady(naverMap: NaverMap) {
        this.naverMap = naverMap
        naverMap.uiSettings.apply {
            isZoomControlEnabled = false
            isCompassEnabled = false
            isScaleBarEnabled = false
            // Margins are left, top, right, bottom: the logo sits 16dp from the left edge and 8dp
            // from the bottom.
            setLogoMargin(Utils.dpToPx(16), 0, 0, Utils.dpToPx(8))
        }
        // Runs last, so subclass setup finds the controls already hidden and naverMap already set.
        naverMap.initNaverMap()
    }
}
