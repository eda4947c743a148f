/*
 * Places a park marker with the reward-done icon on a Naver map and maps its clicks to Park pop-up
 * states. It owns a single overlay, so z-index changes and removal touch only the marker. Clicks
 * follow the same branching on the day-reward flag and distanceInfoState as the information
 * marker. The difference is that the not-done branch yields Received states instead of
 * NotReceived.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.map.aroundwalkmarker.park

import android.graphics.PointF
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.AroundWalkPlaceInfoPopUpState
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.Park
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.UiAroundWalkPlaceInfo
import com.dalritix.dalritix.v2.view.townwalk.common.map.aroundWalkParkRewardDoneMarkerOverlayImage
import com.dalritix.dalritix.v2.view.townwalk.common.map.aroundwalkmarker.AroundWalkMarkerData
import com.dalritix.dalritix.v2.view.townwalk.common.map.aroundwalkmarker.MarkerType
import com.naver.maps.geometry.LatLng
import com.naver.maps.map.NaverMap
import com.naver.maps.map.overlay.Marker

/**
 * 보상을 받은 장소
 * */

internal class ParkReceivedMarkerData constructor(
    placeInfo: UiAroundWalkPlaceInfo,
    naverMap: NaverMap
) : AroundWalkMarkerData, MarkerType.ReceivedMarker {

    override var placeInfo: UiAroundWalkPlaceInfo = placeInfo

    override val markerAnchorXValue: Float = 0.5F
    /**
     * This matches the anchor used by the other park marker classes, so their icons meet the
     * coordinate at the same fraction of the image.
     */
    override val markerAnchorYValue: Float = 0.885F

    override val marker: Marker = Marker().apply {
        position = LatLng(this@ParkReceivedMarkerData.placeInfo.latitude, this@ParkReceivedMarkerData.placeInfo.longitude)
        icon = aroundWalkParkRewardDoneMarkerOverlayImage
        anchor = PointF(markerAnchorXValue, markerAnchorYValue)
        map = naverMap
    }

    override fun setGlobalZIndex(zIndex: Int) {
        marker.globalZIndex = zIndex
    }

    override fun removeFromMap() {
        marker.map = null
    }

    override fun setOnClickListener(
        markerClickListener: (AroundWalkPlaceInfoPopUpState) -> Unit,
        nearByPlaceCount: Int,
        dayRewardLimit: Int,
        isDayRewardDone: Boolean?
    ) {
        // nearByPlaceCount, dayRewardLimit and isDayRewardDone are fixed at registration, while
        // placeInfo is read when the click happens. A null isDayRewardDone takes the not-done
        // branch, and returning true consumes the click.
        marker.setOnClickListener {

            val popUpState = if (isDayRewardDone == true) {
                getPopUpStateWhenDayRewardDone(nearByPlaceCount, dayRewardLimit)
            } else {
                getPopUpStateWhenDayRewardNotDone(nearByPlaceCount)
            }

            markerClickListener(popUpState)
            true
        }
    }

    private fun getPopUpStateWhenDayRewardDone(
        nearByPlaceCount: Int,
        dayRewardLimit: Int
    ): AroundWalkPlaceInfoPopUpState = if (placeInfo.distanceInfoState) {
        Park.Information.DailyRewardDone(
            placeInfo = placeInfo,
            nearbyPlaceCount = nearByPlaceCount,
            dayRewardLimit = dayRewardLimit
        )
    } else {
        Park.TooFar.DailyRewardDone(
            placeInfo = placeInfo,
            dayRewardLimit = dayRewardLimit
        )
    }

    private fun getPopUpStateWhenDayRewardNotDone(nearByPlaceCount: Int): AroundWalkPlaceInfoPopUpState =
        if (placeInfo.distanceInfoState) {
            // In the not-done case, a true distanceInfoState carries the nearby count into
            // Information.Received, while TooFar.Received takes only placeInfo.
            Park.Information.Received(
                placeInfo = placeInfo,
                nearbyPlaceCount = nearByPlaceCount
            )
        } else {
            Park.TooFar.Received(placeInfo = placeInfo)
        }

}
