/*
 * Places a not-yet-received park marker on a Naver map, adds an info window whose view shows the
 * place's reward, and turns marker clicks into pop-up states. The constructor adds both overlays
 * to the map at once, and setGlobalZIndex and removeFromMap always act on the pair together.
 * Clicks produce nothing until setOnClickListener is called. It then picks one of four Park pop-up
 * states from the day-reward flag and placeInfo.distanceInfoState.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.map.aroundwalkmarker.park

import android.graphics.PointF
import android.view.LayoutInflater
import android.view.View
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.AroundWalkPlaceInfoPopUpState
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.Park
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.UiAroundWalkPlaceInfo
import com.dalritix.dalritix.v2.view.townwalk.common.map.aroundWalkParkNotReceivedMarkerOverlayImage
import com.dalritix.dalritix.v2.view.townwalk.common.map.aroundwalkmarker.AroundWalkMarkerData
import com.dalritix.dalritix.v2.view.townwalk.common.map.aroundwalkmarker.MarkerType
import com.naver.maps.geometry.LatLng
import com.naver.maps.map.NaverMap
import com.naver.maps.map.overlay.InfoWindow
import com.naver.maps.map.overlay.Marker

internal class ParkInformationMarkerData constructor(
    placeInfo: UiAroundWalkPlaceInfo,
    naverMap: NaverMap,
    layoutInflater: LayoutInflater
) : AroundWalkMarkerData , MarkerType.InformationMarker {

    override var placeInfo: UiAroundWalkPlaceInfo = placeInfo

    override val markerAnchorXValue: Float = 0.5F
    /**
     * Anchors are fractions of the icon size. An x of 0.5 centres the icon horizontally, and a y
     * of 0.885 puts the point 88.5% down the image on the coordinate, for example 88.5 px from the
     * top of a 100 px tall icon.
     */
    override val markerAnchorYValue: Float = 0.885F

    override val marker: Marker = Marker().apply {
        position = LatLng(this@ParkInformationMarkerData.placeInfo.latitude, this@ParkInformationMarkerData.placeInfo.longitude)
        icon = aroundWalkParkNotReceivedMarkerOverlayImage
        anchor = PointF(markerAnchorXValue, markerAnchorYValue)
        map = naverMap
    }

    private val cashAmountIcon: InfoWindow = InfoWindow().apply {
        position = LatLng(placeInfo.latitude, placeInfo.longitude)
        adapter = object : InfoWindow.ViewAdapter() {
            // The view is built from the placeInfo property, not the constructor argument, so a
            // reassigned placeInfo shows its reward the next time the adapter builds the view.
            override fun getView(infoWindow: InfoWindow): View =
                MarkerType.InformationMarker.getInfoWindowView(this@ParkInformationMarkerData.placeInfo.reward, layoutInflater)
        }
        // The window is shifted vertically by 51 dp converted to pixels, which separates it from
        // the marker icon that shares its coordinate.
        offsetY = Utils.dpToPx(51)
        map = naverMap
    }

    override fun setGlobalZIndex(zIndex: Int) {
        marker.globalZIndex = zIndex
        cashAmountIcon.globalZIndex = zIndex
    }

    override fun removeFromMap() {
        marker.map = null
        cashAmountIcon.map = null
    }

    override fun setOnClickListener(
        markerClickListener: (AroundWalkPlaceInfoPopUpState) -> Unit,
        nearByPlaceCount: Int,
        dayRewardLimit: Int,
        isDayRewardDone: Boolean?
    ) {
        // The counts and the flag are captured when this is called, while placeInfo is read at
        // click time, so the caller must register again to refresh them. A null isDayRewardDone is
        // handled like false. Returning true consumes the click so it does not reach the map.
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

    /**
     * In the not-done case, a true distanceInfoState gives Information.NotReceived with the nearby
     * count, and a false one gives TooFar.NotReceived, which takes no count.
     */
    private fun getPopUpStateWhenDayRewardNotDone(nearByPlaceCount: Int): AroundWalkPlaceInfoPopUpState =
        if (placeInfo.distanceInfoState) {
            Park.Information.NotReceived(
                placeInfo = placeInfo,
                nearbyPlaceCount = nearByPlaceCount
            )
        } else {
            Park.TooFar.NotReceived(placeInfo = placeInfo)
        }

}
