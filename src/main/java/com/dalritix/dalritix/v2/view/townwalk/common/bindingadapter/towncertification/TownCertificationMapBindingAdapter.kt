/*
 * Keeps one certification marker and its address info window on a NaverMap in step with the
 * current TownWalkLocation. The adapter branches on the location: a default location only moves
 * the camera, a null location removes the marker, and a normal location replaces the marker and
 * animates the camera to it. The current marker and info window are stored as tags on the MapView,
 * the only state carried between bindings. removeOldMarker detaches whatever those tags hold
 * before updateMarker overwrites them with a new pair.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.towncertification

import android.graphics.PointF
import android.view.LayoutInflater
import android.view.View

import androidx.databinding.BindingAdapter

import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.LayoutTownCertificationInfoWindowBinding
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.view.townwalk.common.location.DefaultLocation
import com.dalritix.dalritix.v2.view.townwalk.common.location.NormalLocation
import com.dalritix.dalritix.v2.view.townwalk.common.location.NullLocation
import com.dalritix.dalritix.v2.view.townwalk.common.location.TownWalkLocation
import com.dalritix.dalritix.v2.view.townwalk.common.map.townCertificationMarkerOverlayImage
import com.naver.maps.geometry.LatLng
import com.naver.maps.map.CameraAnimation
import com.naver.maps.map.CameraUpdate
import com.naver.maps.map.MapView
import com.naver.maps.map.NaverMap
import com.naver.maps.map.overlay.InfoWindow
import com.naver.maps.map.overlay.Marker

@BindingAdapter(
    "app:setMarkerCurrentLocation",
    "app:setTownCertificationMarkerNaverMap",
    "app:setMarkerCurrentAddress"
)
fun MapView.setCurrentStateMarker(
    currentLocation: TownWalkLocation,
    naverMap: NaverMap?,
    currentAddress: String?
) {
    if (naverMap == null) return

    when (currentLocation) {
        is DefaultLocation -> {
            // Recenters the camera without animation and leaves any existing marker where it is.
            val cameraUpdate = CameraUpdate.scrollTo(
                LatLng(currentLocation.latitude, currentLocation.longitude)
            )

            naverMap.moveCamera(cameraUpdate)
        }
        is NullLocation -> {
            // Detaches the marker and window but leaves the camera in place.
            removeOldMarker(this)
        }
        is NormalLocation -> {
            // Must run before updateMarker replaces the tags; otherwise the previous marker and
            // window would stay on the map with no reference left to remove them.
            removeOldMarker(this)

            updateMarker(this, currentLocation, naverMap, currentAddress)

            // Animated with easing, unlike the instant move for a default location.
            val cameraUpdate = CameraUpdate.scrollTo(
                LatLng(currentLocation.latitude, currentLocation.longitude)
            ).animate(CameraAnimation.Easing)

            naverMap.moveCamera(cameraUpdate)
        }
    }
}

private fun removeOldMarker(mapView: MapView) {
    // Each tag is checked separately, so a missing marker or window is skipped; setting map to
    // null takes the overlay off the map. The tags are not cleared, so a later call detaches the
    // same objects again.
    if (mapView.getTag(R.id.TOWN_CERTIFICATION_MARKER_TAG) != null) {
        (mapView.getTag(R.id.TOWN_CERTIFICATION_MARKER_TAG) as Marker).map = null
    }
    if (mapView.getTag(R.id.TOWN_CERTIFICATION_INFO_WINDOW_TAG) != null) {
        (mapView.getTag(R.id.TOWN_CERTIFICATION_INFO_WINDOW_TAG) as InfoWindow).map = null
    }
}

private fun updateMarker(
    mapView: MapView,
    currentLocation: NormalLocation,
    naverMap: NaverMap,
    currentAddress: String?
) {
    val layoutInflater = LayoutInflater.from(mapView.context)

    // The new pair is stored in the tags before being attached, so the next removeOldMarker call
    // can reach it.
    val newInfoWindow = getNewInfoWindow(layoutInflater, currentAddress).also {
        mapView.setTag(R.id.TOWN_CERTIFICATION_INFO_WINDOW_TAG, it)
    }
    val newMarker = getNewMarker(currentLocation).also {
        mapView.setTag(R.id.TOWN_CERTIFICATION_MARKER_TAG, it)
    }

    applyToNaverMap(newMarker, newInfoWindow, naverMap)
}

private fun applyToNaverMap(newMarker: Marker, newInfoWindow: InfoWindow, naverMap: NaverMap) {
    // The marker goes on the map first because open places the window on that marker and its map.
    newMarker.map = naverMap

    newInfoWindow.open(newMarker)
}

private fun getNewInfoWindow(layoutInflater: LayoutInflater, currentAddress: String?): InfoWindow {
    return InfoWindow().apply {
        // The view is inflated whenever the window asks for it; the address is captured when the
        // window is created, and null shows as empty text.
        adapter = object : InfoWindow.ViewAdapter() {
            override fun getView(infoWindow: InfoWindow): View {
                val currentLocationInfoWindowBinding =
                    LayoutTownCertificationInfoWindowBinding.inflate(layoutInflater)
                currentLocationInfoWindowBinding.tvCurrentAddress.text = currentAddress ?: ""
                return currentLocationInfoWindowBinding.root
            }
        }

        // Lifts the window by the sum of two dpToPx(6) values; if each returns 12 px, offsetY is
        // -24.
        offsetY = -(Utils.dpToPx(6) + Utils.dpToPx(6))
    }
}

private fun getNewMarker(currentLocation: NormalLocation): Marker {
    return Marker().apply {
        position = LatLng(
            currentLocation.latitude,
            currentLocation.longitude
        )

        // Anchor (0.5, 1) puts the icon's bottom center on the position.
        anchor = PointF(0.5f, 1f)

        icon = townCertificationMarkerOverlayImage
    }
}
