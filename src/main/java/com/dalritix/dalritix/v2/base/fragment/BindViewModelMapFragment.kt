/*
 * Adds a map to the view-model fragment. onViewCreated finds the map view, passes it onCreate with
 * the saved state and asks for the map asynchronously. Each later lifecycle callback is passed on
 * while the map view is non-null. When the map is ready, onMapReady applies fixed display, gesture
 * and camera settings, runs the subclass's initNaverMap and only then stores the map in naverMap.
 * naverMap stays null until then and is cleared again in onDestroyView.
 */
package com.dalritix.dalritix.v2.base.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.naver.maps.geometry.LatLng
import com.naver.maps.geometry.LatLngBounds
import com.naver.maps.map.LocationTrackingMode
import com.naver.maps.map.MapView
import com.naver.maps.map.NaverMap
import com.naver.maps.map.OnMapReadyCallback

/**
 * The fragment form of BindViewModelMapActivity: forwards the view lifecycle to the layout's
 * R.id.mapView and applies the shared map settings before the subclass's initNaverMap.
 */
abstract class BindViewModelMapFragment<B : ViewDataBinding, VM : BaseViewModel> : BindViewModelFragment<B, VM>(), OnMapReadyCallback {

    /**
     * Null when the layout has no view with id mapView, since findViewById returns null, and again
     * after onDestroyView. Every forwarding call uses ?. for that case.
     */
    var mapView: MapView? = null
    /**
     * Set only after initNaverMap has run. Until then setMapContentPadding and any other
     * naverMap?. call do nothing.
     */
    var naverMap: NaverMap? = null
    protected open var defaultZoom: Double = MAP_DEFAULT_ZOOM
    /**
     * This class reads minZoom and maxZoom only once, in onMapReady. A subclass must override them
     * before the map is ready for them to take effect.
     */
    protected open var maxZoom: Double = MAP_MAX_ZOOM
    protected open var minZoom: Double = MAP_MIN_ZOOM

    companion object {
        private const val MAP_DEFAULT_ZOOM = 14.0
        private const val MAP_MAX_ZOOM = 19.0
        private const val MAP_MIN_ZOOM = 5.0
    }

    /**
     * Runs inside onMapReady after the shared settings, with the map as receiver, so a subclass
     * can override any of them. naverMap is still null during this call, so use the receiver.
     */
    abstract fun NaverMap.initNaverMap()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mapView = view.findViewById(R.id.mapView)
        // The map view needs the fragment's lifecycle passed to it, starting here with onCreate
        // and the saved state. The overrides below pass on the rest.
        mapView?.onCreate(savedInstanceState)
        // onMapReady is called back later with this fragment as the callback.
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

    override fun onDestroyView() {
        // onDestroy goes to the map view together with the fragment's view, because the map view
        // lives in that view. Both references are then dropped, so a recreated view starts without
        // a stale map.
        mapView?.onDestroy()
        mapView = null
        naverMap = null
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    /**
     * Suppresses the lint warning for the location-based tracking mode set below.
     */
    @SuppressLint("MissingPermission")
    override fun onMapReady(naverMap: NaverMap) {
        naverMap.apply {
            mapType = NaverMap.MapType.Basic
            isIndoorEnabled = false
            isNightModeEnabled = false
            buildingHeight = 0F
            symbolPerspectiveRatio = 0F
            uiSettings.apply {
                isCompassEnabled = false
                isScaleBarEnabled = false
                isZoomControlEnabled = false
                isLocationButtonEnabled = false
                isTiltGesturesEnabled = false
                isRotateGesturesEnabled = false
                isStopGesturesEnabled = true
                setLogoMargin(Utils.dpToPx(16), 0, 0, Utils.dpToPx(8))
            }
            locationTrackingMode = LocationTrackingMode.Follow
            minZoom = this@BindViewModelMapFragment.minZoom
            maxZoom = this@BindViewModelMapFragment.maxZoom
            // Camera animations that use the default duration last 350 ms.
            defaultCameraAnimationDuration = 350
            // Keeps the camera inside the box with its south-west corner at latitude 31.43,
            // longitude 122.37 and its north-east corner at 44.35, 132.0.
            extent = LatLngBounds(LatLng(31.43, 122.37), LatLng(44.35, 132.0))
            initNaverMap()
        }
        // Stored only now, so nothing outside this callback can reach a map that is still being
        // configured.
        this.naverMap = naverMap
    }

    /**
     * Sides that are left out become 0. For example, setMapContentPadding(bottom = 200) also
     * clears any earlier left, top and right padding.
     */
    fun setMapContentPadding(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
        naverMap?.setContentPadding(left, top, right, bottom)
    }
}
