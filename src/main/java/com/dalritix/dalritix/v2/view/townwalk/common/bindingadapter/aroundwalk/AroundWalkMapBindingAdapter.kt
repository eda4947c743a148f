/*
 * Keeps one set of Naver map markers for the around-walk places in step with bound data, and
 * caches the marker list on the MapView under the TOWN_CERTIFICATION_MARKER_TAG tag between
 * binding calls. On the first call, and again whenever the places or the reward-available places
 * differ from the cached markers, it builds one marker per place, copies the current location into
 * each, attaches click listeners and assigns global z-indexes before it stores the list. When they
 * match, the cached markers are kept and only the location, listeners and z-indexes are refreshed.
 * The helpers return the same list they receive, so these steps chain.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.aroundwalk

import android.view.LayoutInflater

import androidx.databinding.BindingAdapter

import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.AroundWalkPlaceInfoPopUpState
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.UiAroundWalkPlaceInfoCollection
import com.dalritix.dalritix.v2.view.townwalk.common.location.NullLocation
import com.dalritix.dalritix.v2.view.townwalk.common.map.aroundwalkmarker.AroundWalkMarkerData
import com.dalritix.dalritix.v2.view.townwalk.common.map.aroundwalkmarker.MarkerType
import com.naver.maps.map.MapView
import com.naver.maps.map.NaverMap

@BindingAdapter(
    "app:setUiAroundPlaceInfoCollection",
    "app:setIsDayRewardDone",
    "app:setAroundWalkMarkerNaverMap",
    "app:markerClickListener"
)
fun MapView.setAroundWalkMarker(
    uiAroundWalkPlaceInfoCollection: UiAroundWalkPlaceInfoCollection?,
    isDayRewardDone: Boolean?,
    naverMap: NaverMap?,
    markerClickListener: (markerState: AroundWalkPlaceInfoPopUpState) -> Unit,
) {
    // Without data or a map nothing changes, and any markers already on the map stay where they
    // are.
    uiAroundWalkPlaceInfoCollection ?: return
    naverMap ?: return

    if (this.getTag(R.id.TOWN_CERTIFICATION_MARKER_TAG) == null) {
        // 최초 1회 마커를 생성
        val layoutInflater = LayoutInflater.from(this.context)

        val initialMarker: List<AroundWalkMarkerData> = initMarker(
            uiAroundWalkPlaceInfoCollection = uiAroundWalkPlaceInfoCollection,
            isDayRewardDone = isDayRewardDone,
            naverMap = naverMap,
            layoutInflater = layoutInflater
        )

        val initialUpdateCurrentLocationMarker: List<AroundWalkMarkerData> =
            initialMarker.updateCurrentLocation(
                uiAroundWalkPlaceInfoCollection = uiAroundWalkPlaceInfoCollection,
            )

        // 마커에 필요한 이벤트 리스너를 등록
        val initialMarkerWithClickListener: List<AroundWalkMarkerData> =
            initialUpdateCurrentLocationMarker.setMakerClickListener(
                uiAroundWalkPlaceInfoCollection = uiAroundWalkPlaceInfoCollection,
                markerClickListener = markerClickListener,
                isDayRewardDone = isDayRewardDone
            )

        setMarkerZIndex(initialMarkerWithClickListener)

        // The cached list is what the next call compares against and reuses.
        this.setTag(R.id.TOWN_CERTIFICATION_MARKER_TAG, initialMarkerWithClickListener)
    } else if (this.getTag(R.id.TOWN_CERTIFICATION_MARKER_TAG) != null) {
        // If the tag holds something other than a List, the cast yields null and the call returns
        // without drawing anything.
        val getTagList: List<AroundWalkMarkerData>? =
            this.getTag(R.id.TOWN_CERTIFICATION_MARKER_TAG) as? List<AroundWalkMarkerData>

        getTagList ?: return

        // Only the place infos and the reward-available places are compared. A change in
        // isDayRewardDone alone therefore reaches the click listeners but does not rebuild the
        // markers.
        if (isPlaceInfoSame(getTagList, uiAroundWalkPlaceInfoCollection)) {
            // 장소 정보가 같으면 기존 마커를 재사용하여 위치와 클릭 리스너만 갱신
            getTagList
                .updateCurrentLocation(uiAroundWalkPlaceInfoCollection)
                .setMakerClickListener(
                    uiAroundWalkPlaceInfoCollection = uiAroundWalkPlaceInfoCollection,
                    markerClickListener = markerClickListener,
                    isDayRewardDone = isDayRewardDone,
                ).also { markerList -> setMarkerZIndex(markerList) }
                .let { markerList -> this.setTag(R.id.TOWN_CERTIFICATION_MARKER_TAG, markerList) }
        } else {
            // 새로 반영할 데이터가 변경됐을 때
            // 새로 반영할 데이터가 기존 데이터랑 다를 경우에는 기존 마커를 모두 지도 위에서 지우고 다시 그려야 함.

            // 기존 마커를 모두 삭제한다.
            getTagList.forEach { aroundWalkMarkerData -> aroundWalkMarkerData.removeFromMap() }

            val layoutInflater = LayoutInflater.from(this.context)

            // Rebuilding repeats the first-call steps in the same order.
            val initialMarker: List<AroundWalkMarkerData> = initMarker(
                uiAroundWalkPlaceInfoCollection = uiAroundWalkPlaceInfoCollection,
                isDayRewardDone = isDayRewardDone,
                naverMap = naverMap,
                layoutInflater = layoutInflater
            )

            val initialUpdateCurrentLocationMarker: List<AroundWalkMarkerData> =
                initialMarker.updateCurrentLocation(
                    uiAroundWalkPlaceInfoCollection = uiAroundWalkPlaceInfoCollection
                )

            // 마커에 필요한 이벤트 리스너 등록
            val initialMarkerWithClickListener: List<AroundWalkMarkerData> =
                initialUpdateCurrentLocationMarker.setMakerClickListener(
                    uiAroundWalkPlaceInfoCollection = uiAroundWalkPlaceInfoCollection,
                    markerClickListener = markerClickListener,
                    isDayRewardDone = isDayRewardDone,
                )

            setMarkerZIndex(initialMarkerWithClickListener)

            this.setTag(R.id.TOWN_CERTIFICATION_MARKER_TAG, initialMarkerWithClickListener)
        }
    }
}

private fun initMarker(
    uiAroundWalkPlaceInfoCollection: UiAroundWalkPlaceInfoCollection,
    isDayRewardDone: Boolean?,
    naverMap: NaverMap,
    layoutInflater: LayoutInflater,
): List<AroundWalkMarkerData> {
    // Creates one marker per entry, in collection order. An empty collection gives an empty list,
    // which is still cached and compared against on later calls.
    val createdMarkerList = mutableListOf<AroundWalkMarkerData>()
    uiAroundWalkPlaceInfoCollection.value.forEach { info ->
        createdMarkerList.add(
            AroundWalkMarkerData.Factory.getClassifiedMarkerData(
                placeInfo = info,
                isDayRewardDone = isDayRewardDone,
                naverMap = naverMap,
                layoutInflater = layoutInflater
            )
        )
    }
    return createdMarkerList.toList()
}

private fun List<AroundWalkMarkerData>.updateCurrentLocation(
    uiAroundWalkPlaceInfoCollection: UiAroundWalkPlaceInfoCollection,
): List<AroundWalkMarkerData> {
    // Every marker takes the first entry's currentLocation, or NullLocation if the collection is
    // empty. placeInfo is replaced in place by a copy, and the same list is returned.
    onEach { aroundWalkMarkerData ->
        aroundWalkMarkerData.placeInfo = aroundWalkMarkerData.placeInfo.copy(
            currentLocation = uiAroundWalkPlaceInfoCollection.value.firstOrNull()?.currentLocation
                ?: NullLocation
        )
    }
    return this
}

/**
 * onEach sets a listener on every marker, using the collection's nearByPlaceCount and
 * dayRewardLimit, and returns the same list for chaining.
 */
private fun List<AroundWalkMarkerData>.setMakerClickListener(
    uiAroundWalkPlaceInfoCollection: UiAroundWalkPlaceInfoCollection,
    markerClickListener: (markerState: AroundWalkPlaceInfoPopUpState) -> Unit,
    isDayRewardDone: Boolean?
) = this.onEach { aroundWalkMarkerData ->
    aroundWalkMarkerData.setOnClickListener(
        markerClickListener = markerClickListener,
        nearByPlaceCount = uiAroundWalkPlaceInfoCollection.nearByPlaceCount,
        dayRewardLimit = uiAroundWalkPlaceInfoCollection.dayRewardLimit,
        isDayRewardDone = isDayRewardDone
    )
}

private fun setMarkerZIndex(
    markerInfoList: List<AroundWalkMarkerData>
) {
    // Markers whose type matches none of the three kinds sort last.
    val markerClickedStateComparator = compareBy<AroundWalkMarkerData> { aroundWalkMarkerType ->
        when (aroundWalkMarkerType) {
            // ZIndex 순서에 따라서, 숫자가 낮을 수록 z축 위쪽에 핀이 찍힌다.
            // MarkerType 순서에 따라서
            //  1. 보상 수령이 가능한 마커
            //  2. 인포 마커
            //  3. 수령 완료한 마커
            // 순으로 찍힌다.
            is MarkerType.RewardAvailableMarker -> 0
            is MarkerType.InformationMarker -> 1
            is MarkerType.ReceivedMarker -> 2
            else -> Int.MAX_VALUE // unknown 상태
        }
    }

    // Within a kind, ties go to the smaller pedometer distance, where a missing distance counts as
    // Int.MAX_VALUE, and then to the smaller id. After the reversal the top-ranked marker comes
    // last and gets the largest index. Example: reward marker A, info marker B and received marker
    // C sort as A, B, C, reverse to C, B, A, and get 300000, 300001 and 300002.
    val sortedMarkerDataList = markerInfoList
        .sortedWith(
            markerClickedStateComparator
                .thenBy { marker -> marker.placeInfo.pedometerInfo?.distance ?: Int.MAX_VALUE }
                .thenBy { marker -> marker.placeInfo.id }
        )
        .reversed() // 역순을 진행해서 원하는 핀순서로 생성되도록 진행.

    sortedMarkerDataList
        .forEachIndexed { index, markerData ->
            markerData.setGlobalZIndex(300000 + index)
        }
}

private fun isPlaceInfoSame(
    lastMarkerData: List<AroundWalkMarkerData>,
    newData: UiAroundWalkPlaceInfoCollection
): Boolean {
    // Sets ignore order and duplicates, so the same places arriving in another order count as
    // unchanged.
    val aroundWalkPlaceInfoSetBeforeAppear =
        lastMarkerData.map { aroundWalkMarkerData -> aroundWalkMarkerData.placeInfo.aroundWalkPlaceInfo }
            .toSet()
    val aroundWalkPlaceInfoSetAfterAppear =
        newData.value.map { aroundWalkPlaceInfoUiModel -> aroundWalkPlaceInfoUiModel.aroundWalkPlaceInfo }
            .toSet()

    // The old reward-available places are filtered from the cached markers' placeInfo with
    // filterRewardAvailablePlaces, and then compared with == to newData.rewardAvailablePlaces.
    val beforeDayRewardPlaces = UiAroundWalkPlaceInfoCollection.filterRewardAvailablePlaces(
        placesInfo = lastMarkerData.map { aroundWalkMarkerData -> aroundWalkMarkerData.placeInfo }
    )

    val afterDayRewardPlaces = newData.rewardAvailablePlaces

    return aroundWalkPlaceInfoSetBeforeAppear == aroundWalkPlaceInfoSetAfterAppear && beforeDayRewardPlaces == afterDayRewardPlaces
}
