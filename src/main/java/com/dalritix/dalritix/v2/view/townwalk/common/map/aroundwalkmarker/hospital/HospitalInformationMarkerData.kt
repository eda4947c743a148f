/*
 * Places a not-yet-rewarded hospital marker on a Naver map, with an info window showing the
 * place's reward amount. Both overlays are built and attached to the map in the constructor, so
 * the map and inflater must be ready at that point. Z-index and removal calls always update both
 * overlays together. On each tap, setOnClickListener picks the Hospital popup state to pass to the
 * caller.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.map.aroundwalkmarker.hospital

import android.graphics.PointF
import android.view.LayoutInflater
import android.view.View
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.AroundWalkPlaceInfoPopUpState
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.Hospital
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.UiAroundWalkPlaceInfo
import com.dalritix.dalritix.v2.view.townwalk.common.map.aroundWalkHospitalNotReceivedMarkerOverlayImage
import com.dalritix.dalritix.v2.view.townwalk.common.map.aroundwalkmarker.AroundWalkMarkerData
import com.dalritix.dalritix.v2.view.townwalk.common.map.aroundwalkmarker.MarkerType
import com.naver.maps.geometry.LatLng
import com.naver.maps.map.NaverMap
import com.naver.maps.map.overlay.InfoWindow
import com.naver.maps.map.overlay.Marker

internal class HospitalInformationMarkerData(
    override var placeInfo: UiAroundWalkPlaceInfo,
    naverMap: NaverMap,
    layoutInflater: LayoutInflater
) : AroundWalkMarkerData, MarkerType.InformationMarker {

    /**
     * Built in init from the place's coordinates. Reassigning placeInfo later does not move it.
     */
    override val marker: Marker

    override val markerAnchorXValue: Float = 0.5f
    /**
     * These are fractions of the icon size. The point 50% across and 88.5% down the icon sits on
     * the coordinate. For a 100 px tall icon, that point is 88.5 px from the top.
     */
    override val markerAnchorYValue: Float = 0.885f

    private val cashAmountIcon: InfoWindow

    init {
        marker = Marker().apply {
            position = LatLng(placeInfo.latitude, placeInfo.longitude)
            icon = aroundWalkHospitalNotReceivedMarkerOverlayImage
            anchor = PointF(
                markerAnchorXValue,
                markerAnchorYValue
            )
            map = naverMap
        }

        // Uses the same coordinate as the marker, shifted vertically by offsetY.
        cashAmountIcon = InfoWindow().apply {
            position = LatLng(placeInfo.latitude, placeInfo.longitude)
            adapter = object : InfoWindow.ViewAdapter() {
                override fun getView(infoWindow: InfoWindow): View {
                    // The view is built from placeInfo.reward, with the constructor's inflater,
                    // whenever the window asks for it.
                    return MarkerType.InformationMarker.getInfoWindowView(
                        cashAmount = placeInfo.reward,
                        layoutInflater = layoutInflater
                    )
                }
            }
            offsetY = Utils.dpToPx(51)
            map = naverMap
        }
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
        markerClickListener: (bottomSheetState: AroundWalkPlaceInfoPopUpState) -> Unit,
        nearByPlaceCount: Int,
        dayRewardLimit: Int,
        isDayRewardDone: Boolean?
    ) {
        // The three arguments are captured when this is called, so it must be called again if they
        // change. Returning true consumes the tap, so the map does not receive it.
        marker.setOnClickListener {
            // Only an explicit true counts as done. Null and false both take the not-done branch.
            val popUpState = if (isDayRewardDone == true) {
                getPopUpStateWhenDayRewardDone(dayRewardLimit)
            } else {
                getPopUpStateWhenDayRewardNotDone(nearByPlaceCount)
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
    private fun getPopUpStateWhenDayRewardNotDone(
        nearByPlaceCount: Int
    ): AroundWalkPlaceInfoPopUpState = if (placeInfo.distanceInfoState) { // 거리 정보가 있는 장소인 경우 병원 정보 팝업 이용
        // A place with distance info gets the information popup with the nearby count. Any other
        // place gets the too-far popup, which carries no count.
        Hospital.Information.NotReceived(
            placeInfo = placeInfo,
            nearbyPlaceCount = nearByPlaceCount
        )
    } else {
        Hospital.TooFar.NotReceived(
            placeInfo = placeInfo
        )
    }

}
