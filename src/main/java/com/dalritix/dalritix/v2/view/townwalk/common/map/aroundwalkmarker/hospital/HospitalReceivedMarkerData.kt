/*
 * Places a hospital marker for an already-received reward on a Naver map, attaching it in the
 * constructor. There is only one overlay, so z-index and removal change just the marker. A tap
 * passes the caller a Hospital popup state, chosen by the day-reward flag.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.map.aroundwalkmarker.hospital

import android.graphics.PointF
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.AroundWalkPlaceInfoPopUpState
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.Hospital
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.UiAroundWalkPlaceInfo
import com.dalritix.dalritix.v2.view.townwalk.common.map.aroundWalkHospitalRewardDoneMarkerOverlayImage
import com.dalritix.dalritix.v2.view.townwalk.common.map.aroundwalkmarker.AroundWalkMarkerData
import com.dalritix.dalritix.v2.view.townwalk.common.map.aroundwalkmarker.MarkerType
import com.naver.maps.geometry.LatLng
import com.naver.maps.map.NaverMap
import com.naver.maps.map.overlay.Marker

internal class HospitalReceivedMarkerData(
    override var placeInfo: UiAroundWalkPlaceInfo,
    naverMap: NaverMap
) : AroundWalkMarkerData, MarkerType.ReceivedMarker {

    override val marker: Marker

    /**
     * These are the same anchor fractions as the other hospital marker classes: 50% across and
     * 88.5% down the icon sits on the coordinate.
     */
    override val markerAnchorXValue: Float = 0.5f
    override val markerAnchorYValue: Float = 0.885f

    init {
        marker = Marker().apply {
            position = LatLng(placeInfo.latitude, placeInfo.longitude)
            icon = aroundWalkHospitalRewardDoneMarkerOverlayImage
            anchor = PointF(
                markerAnchorXValue,
                markerAnchorYValue
            )
            map = naverMap
        }
    }

    override fun setGlobalZIndex(zIndex: Int) {
        marker.globalZIndex = zIndex
    }

    override fun removeFromMap() {
        marker.map = null
    }

    // 마커 클릭 이벤트 리스너 설정
    override fun setOnClickListener(
        markerClickListener: (bottomSheetState: AroundWalkPlaceInfoPopUpState) -> Unit,
        nearByPlaceCount: Int,
        dayRewardLimit: Int,
        isDayRewardDone: Boolean?
    ) {
        // dayRewardLimit and isDayRewardDone are captured when the listener is set, so it must be
        // set again if they change. nearByPlaceCount is not used by either popup state here.
        // Returning true consumes the tap.
        marker.setOnClickListener {
            // Null is treated like false, so an unknown day-reward state shows the received popup.
            val popUpState = if (isDayRewardDone == true) {
                getPopUpStateWhenDayRewardDone(dayRewardLimit)
            } else {
                getPopUpStateWhenDayRewardNotDone()
            }
            markerClickListener.invoke(popUpState)
            true
        }
    }

    // 마커 클릭 이벤트 리스너 설정 시 활용하는 함수
    private fun getPopUpStateWhenDayRewardDone(
        dayRewardLimit: Int,
    ): AroundWalkPlaceInfoPopUpState = Hospital.DailyRewardDone(
        placeInfo = placeInfo,
        dayRewardLimit = dayRewardLimit
    )

    // 마커 클릭 이벤트 리스너 설정 시 활용하는 함수
    private fun getPopUpStateWhenDayRewardNotDone(): AroundWalkPlaceInfoPopUpState = Hospital.Received(
        placeInfo = placeInfo
    )

}
