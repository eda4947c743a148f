/*
 * Places a hospital marker whose reward can still be collected on a Naver map. An info window
 * draws a fixed icon image at the same coordinate. Both overlays are attached in the constructor
 * and get their z-index and removal together. A tap always reports the RewardAvailable popup
 * state, whatever count, limit or day-reward flag is passed.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.map.aroundwalkmarker.hospital

import android.graphics.PointF
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.AroundWalkPlaceInfoPopUpState
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.Hospital
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.UiAroundWalkPlaceInfo
import com.dalritix.dalritix.v2.view.townwalk.common.map.aroundWalkHospitalRewardAvailableIconOverlayImage
import com.dalritix.dalritix.v2.view.townwalk.common.map.aroundWalkRewardAvailableMarkerOverlayImage
import com.dalritix.dalritix.v2.view.townwalk.common.map.aroundwalkmarker.AroundWalkMarkerData
import com.dalritix.dalritix.v2.view.townwalk.common.map.aroundwalkmarker.MarkerType
import com.naver.maps.geometry.LatLng
import com.naver.maps.map.NaverMap
import com.naver.maps.map.overlay.InfoWindow
import com.naver.maps.map.overlay.Marker
import com.naver.maps.map.overlay.OverlayImage

internal class HospitalRewardAvailableMarkerData(
    override var placeInfo: UiAroundWalkPlaceInfo,
    naverMap: NaverMap
) : AroundWalkMarkerData, MarkerType.RewardAvailableMarker {

    override val marker: Marker

    override val markerAnchorXValue: Float = 0.5f
    override val markerAnchorYValue: Float = 0.885f

    /**
     * This is a second overlay, so setGlobalZIndex and removeFromMap must keep updating it
     * alongside the marker.
     */
    private val cashIcon: InfoWindow

    init {
        marker = Marker().apply {
            position = LatLng(placeInfo.latitude, placeInfo.longitude)
            icon = aroundWalkRewardAvailableMarkerOverlayImage
            anchor = PointF(
                markerAnchorXValue,
                markerAnchorYValue
            )
            map = naverMap
        }

        cashIcon = InfoWindow().apply {
            position = LatLng(placeInfo.latitude, placeInfo.longitude)
            // Uses the image adapter rather than a view adapter, so the icon is a fixed image that
            // does not depend on placeInfo.
            adapter = object : InfoWindow.Adapter() {
                override fun getImage(infoWindow: InfoWindow): OverlayImage {
                    return aroundWalkHospitalRewardAvailableIconOverlayImage
                }
            }
            // The point 50% across and 86.5% down the icon image sits on the coordinate, compared
            // with 88.5% for the marker.
            anchor = PointF(markerAnchorXValue, 0.865f)
            map = naverMap
        }
    }

    override fun setGlobalZIndex(zIndex: Int) {
        marker.globalZIndex = zIndex
        cashIcon.globalZIndex = zIndex
    }

    override fun removeFromMap() {
        marker.map = null
        cashIcon.map = null
    }

    // 마커 클릭 이벤트 리스너 설정
    override fun setOnClickListener(
        markerClickListener: (bottomSheetState: AroundWalkPlaceInfoPopUpState) -> Unit,
        nearByPlaceCount: Int,
        dayRewardLimit: Int,
        isDayRewardDone: Boolean?
    ) {
        // The popup state ignores nearByPlaceCount, dayRewardLimit and isDayRewardDone. Returning
        // true consumes the tap, so the map does not receive it.
        marker.setOnClickListener {
            markerClickListener.invoke(Hospital.RewardAvailable(placeInfo = placeInfo))
            true
        }
    }

}
