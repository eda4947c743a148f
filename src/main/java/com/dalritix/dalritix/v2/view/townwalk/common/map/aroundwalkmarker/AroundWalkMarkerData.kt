/*
 * Defines the shared contract for a place marker on the walk map, plus a factory that picks its
 * concrete class. The factory first branches on whether the day's reward is done, then on the
 * place's reward availability and receive state, and finally on place type. Each path ends in one
 * of six classes: hospital or park, each in a received, information or reward-available form. Only
 * the information variants receive the LayoutInflater.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.map.aroundwalkmarker

import android.view.LayoutInflater

import com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk.PlaceType
import com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk.RewardReceiveState
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.AroundWalkPlaceInfoPopUpState
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.UiAroundWalkPlaceInfo
import com.dalritix.dalritix.v2.view.townwalk.common.map.aroundwalkmarker.hospital.HospitalInformationMarkerData
import com.dalritix.dalritix.v2.view.townwalk.common.map.aroundwalkmarker.hospital.HospitalReceivedMarkerData
import com.dalritix.dalritix.v2.view.townwalk.common.map.aroundwalkmarker.hospital.HospitalRewardAvailableMarkerData
import com.dalritix.dalritix.v2.view.townwalk.common.map.aroundwalkmarker.park.ParkInformationMarkerData
import com.dalritix.dalritix.v2.view.townwalk.common.map.aroundwalkmarker.park.ParkReceivedMarkerData
import com.dalritix.dalritix.v2.view.townwalk.common.map.aroundwalkmarker.park.ParkRewardAvailableMarkerData
import com.naver.maps.map.NaverMap
import com.naver.maps.map.overlay.Marker

/**
 * Contract for one map Marker tied to a place; implementations come from the Factory below.
 */
interface AroundWalkMarkerData {

    val markerAnchorXValue: Float
    val markerAnchorYValue: Float
    /**
     * Declared as var, so the place data can be replaced on an existing instance.
     */
    var placeInfo: UiAroundWalkPlaceInfo
    val marker: Marker

    fun setGlobalZIndex(zIndex: Int)

    fun setOnClickListener(
        markerClickListener: (AroundWalkPlaceInfoPopUpState) -> Unit,
        nearByPlaceCount: Int,
        dayRewardLimit: Int,
        isDayRewardDone: Boolean?
    )

    fun removeFromMap()

    companion object Factory {
        // Trace: with isDayRewardDone false, rewardAvailable true and a Park place, the result is
        // ParkRewardAvailableMarkerData; with isDayRewardDone true and the same place
        // NOT_RECEIVED, the result is ParkInformationMarkerData.
        fun getClassifiedMarkerData(
            placeInfo: UiAroundWalkPlaceInfo,
            isDayRewardDone: Boolean?,
            naverMap: NaverMap,
            layoutInflater: LayoutInflater
        ): AroundWalkMarkerData {
            // Only a true value counts as done; false and null both take the not-done path.
            return if (isDayRewardDone == true) {
                getMarkerDayRewardDone(
                    placeInfo = placeInfo,
                    naverMap = naverMap,
                    layoutInflater = layoutInflater
                )
            } else {
                getMarkerNotDayRewardDone(
                    placeInfo = placeInfo,
                    naverMap = naverMap,
                    layoutInflater = layoutInflater
                )
            }
        }

        // Once the day's reward is done, rewardAvailable is ignored: no reward-available marker is
        // built, only a received or information one chosen by receive state.
        private fun getMarkerDayRewardDone(
            placeInfo: UiAroundWalkPlaceInfo,
            naverMap: NaverMap,
            layoutInflater: LayoutInflater
        ): AroundWalkMarkerData {
            // This when has no else branch, so a new RewardReceiveState value needs a branch here
            // and in getMarkerNotDayRewardDone.
            return when(placeInfo.rewardReceiveState) {
                RewardReceiveState.RECEIVED -> getReceivedTypeMarker(
                    placeInfo = placeInfo,
                    naverMap = naverMap
                )

                RewardReceiveState.NOT_RECEIVED -> getNotReceivedTypeMarker(
                    placeInfo = placeInfo,
                    naverMap = naverMap,
                    layoutInflater = layoutInflater
                )
            }
        }

        private fun getMarkerNotDayRewardDone(
            placeInfo: UiAroundWalkPlaceInfo,
            naverMap: NaverMap,
            layoutInflater: LayoutInflater
        ): AroundWalkMarkerData {
            // rewardAvailable is compared to true, so null is treated like false and falls through
            // to the receive-state branch. Availability takes priority: an available place gets
            // the reward-available marker without its receive state being checked.
            return if (placeInfo.rewardAvailable == true) {
                getRewardAvailableTypeMarker(
                    placeInfo = placeInfo,
                    naverMap = naverMap
                )
            } else {
                when(placeInfo.rewardReceiveState) {
                    RewardReceiveState.RECEIVED -> getReceivedTypeMarker(
                        placeInfo = placeInfo,
                        naverMap = naverMap
                    )
                    RewardReceiveState.NOT_RECEIVED -> getNotReceivedTypeMarker(
                        placeInfo = placeInfo,
                        naverMap = naverMap,
                        layoutInflater = layoutInflater
                    )
                }
            }
        }

        // PlaceType is matched with is checks and no else, so each new subtype needs a branch in
        // all three builders.
        private fun getReceivedTypeMarker(
            placeInfo: UiAroundWalkPlaceInfo,
            naverMap: NaverMap
        ): AroundWalkMarkerData = when (placeInfo.placeType) {
            is PlaceType.Hospital -> HospitalReceivedMarkerData(
                placeInfo = placeInfo,
                naverMap = naverMap
            )

            is PlaceType.Park -> ParkReceivedMarkerData(
                placeInfo = placeInfo,
                naverMap = naverMap
            )
        }

        // The only builder that passes the LayoutInflater on.
        private fun getNotReceivedTypeMarker(
            placeInfo: UiAroundWalkPlaceInfo,
            naverMap: NaverMap,
            layoutInflater: LayoutInflater
        ): AroundWalkMarkerData = when (placeInfo.placeType) {
            is PlaceType.Hospital -> HospitalInformationMarkerData(
                placeInfo = placeInfo,
                naverMap = naverMap,
                layoutInflater = layoutInflater
            )

            is PlaceType.Park -> ParkInformationMarkerData(
                placeInfo = placeInfo,
                naverMap = naverMap,
                layoutInflater = layoutInflater
            )
        }

        private fun getRewardAvailableTypeMarker(
            placeInfo: UiAroundWalkPlaceInfo,
            naverMap: NaverMap
        ): AroundWalkMarkerData = when (placeInfo.placeType) {
            is PlaceType.Hospital -> HospitalRewardAvailableMarkerData(
                placeInfo = placeInfo,
                naverMap = naverMap
            )

            is PlaceType.Park -> ParkRewardAvailableMarkerData(
                placeInfo = placeInfo,
                naverMap = naverMap
            )
        }
    }
}
