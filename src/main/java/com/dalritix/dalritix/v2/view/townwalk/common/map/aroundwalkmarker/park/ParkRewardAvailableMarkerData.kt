/*
 * Places a park marker with the reward-available icon on a Naver map, along with an info window
 * that shows a fixed icon image. It reports clicks as a Park.RewardAvailable pop-up. Both overlays
 * are added at construction and are always reordered in z and removed together. Clicks ignore the
 * nearby count, the reward limit and the day-reward flag.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.map.aroundwalkmarker.park

import android.graphics.PointF
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.AroundWalkPlaceInfoPopUpState
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.Park
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.UiAroundWalkPlaceInfo
import com.dalritix.dalritix.v2.view.townwalk.common.map.aroundWalkParkRewardAvailableIconOverlayImage
import com.dalritix.dalritix.v2.view.townwalk.common.map.aroundWalkRewardAvailableMarkerOverlayImage
import com.dalritix.dalritix.v2.view.townwalk.common.map.aroundwalkmarker.AroundWalkMarkerData
import com.dalritix.dalritix.v2.view.townwalk.common.map.aroundwalkmarker.MarkerType
import com.naver.maps.geometry.LatLng
import com.naver.maps.map.NaverMap
import com.naver.maps.map.overlay.InfoWindow
import com.naver.maps.map.overlay.Marker
import com.naver.maps.map.overlay.OverlayImage

/**
 * 보상을 받을 수 있는 장소 마커
 * */

internal class ParkRewardAvailableMarkerData constructor(
    placeInfo: UiAroundWalkPlaceInfo,
    naverMap: NaverMap
) : AroundWalkMarkerData, MarkerType.RewardAvailableMarker {

    override var placeInfo: UiAroundWalkPlaceInfo = placeInfo

    override val markerAnchorXValue: Float = 0.5F
    override val markerAnchorYValue: Float = 0.885F

    override val marker: Marker = Marker()
        .apply {
            position = LatLng(placeInfo.latitude, placeInfo.longitude)
            icon = aroundWalkRewardAvailableMarkerOverlayImage
            anchor = PointF(markerAnchorXValue, markerAnchorYValue)
            map = naverMap
        }

    /**
     * This uses an image adapter that returns one shared OverlayImage, so no view is inflated, and
     * its content never changes with placeInfo.
     */
    private val cashIcon: InfoWindow = InfoWindow().apply {
        position = LatLng(placeInfo.latitude, placeInfo.longitude)
        adapter = object : InfoWindow.Adapter() {
            override fun getImage(infoWindow: InfoWindow): OverlayImage =
                aroundWalkParkRewardAvailableIconOverlayImage
        }
        // The window is centred horizontally like the marker but anchored at 86.5% of its own
        // height rather than the marker's 88.5%.
        anchor = PointF(markerAnchorXValue, 0.865F)
        map = naverMap
    }

    override fun setGlobalZIndex(zIndex: Int) {
        marker.globalZIndex = zIndex
        cashIcon.globalZIndex = zIndex
    }

    override fun removeFromMap() {
        marker.map = null
        cashIcon.map = null
    }

    override fun setOnClickListener(
        markerClickListener: (AroundWalkPlaceInfoPopUpState) -> Unit,
        nearByPlaceCount: Int,
        dayRewardLimit: Int,
        isDayRewardDone: Boolean?
    ) {
        // Every click sends a state built from the current placeInfo and returns true to consume
        // the event.
        marker.setOnClickListener {
            markerClickListener(
                Park.RewardAvailable(placeInfo = placeInfo)
            )

            true
        }
    }

}
