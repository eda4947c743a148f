/*
 * Adds a Naver map to a view-model activity: onCreate finds the MapView, forwards each activity
 * lifecycle and state callback to it, and requests the map asynchronously. When the map is ready,
 * onMapReady applies a fixed basic style, hides the built-in controls, limits zoom and panning,
 * and lets the subclass customize it through initNaverMap. Only then does it store the map in
 * naverMap, which setMapContentPadding acts on.
 */
package com.dalritix.dalritix.v2.base.activity

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.naver.maps.geometry.LatLng
import com.naver.maps.geometry.LatLngBounds
import com.naver.maps.map.LocationTrackingMode
import com.naver.maps.map.MapView
import com.naver.maps.map.NaverMap
import com.naver.maps.map.OnMapReadyCallback

abstract class BindViewModelMapActivity<B : ViewDataBinding, VM : BaseViewModel> : BindViewModelActivity<B, VM>(), OnMapReadyCallback {

    var mapView: MapView? = null
    var naverMap: NaverMap? = null
    protected open var defaultZoom: Double = MAP_DEFAULT_ZOOM
    protected open var maxZoom: Double = MAP_MAX_ZOOM
    protected open var minZoom: Double = MAP_MIN_ZOOM
    /**
     * Created on first access, not in onCreate.
     */
    val fusedLocationClient: FusedLocationProviderClient by lazy { LocationServices.getFusedLocationProviderClient(this) }

    companion object {
        private const val MAP_DEFAULT_ZOOM = 14.0
        private const val MAP_MAX_ZOOM = 19.0
        private const val MAP_MIN_ZOOM = 5.0
    }

    abstract fun NaverMap.initNaverMap()
    open fun setMapView(): MapView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A subclass may return its own MapView; otherwise the view with id mapView in the binding
        // root is used, and when neither exists every map call below is skipped.
        mapView = setMapView() ?: binding.root.findViewById(R.id.mapView)
        // The MapView must receive onCreate with the saved state before the map is requested.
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
            // The qualified this is needed because inside apply the plain name would resolve to
            // NaverMap's own minZoom and maxZoom.
            setMinZoom(this@BindViewModelMapActivity.minZoom)
            setMaxZoom(this@BindViewModelMapActivity.maxZoom)
            defaultCameraAnimationDuration = 350
            // Camera movement is confined to the box between these south-west and north-east
            // corners.
            setExtent(LatLngBounds(LatLng(31.43, 122.37), LatLng(44.35, 132.0)))

            // Runs with the map as receiver. naverMap is still null here on the first call, so
            // setMapContentPadding used inside initNaverMap does nothing.
            initNaverMap()
        }
        this.naverMap = naverMap
    }

    fun setMapContentPadding(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
        naverMap?.setContentPadding(left, top, right, bottom)
    }
}
