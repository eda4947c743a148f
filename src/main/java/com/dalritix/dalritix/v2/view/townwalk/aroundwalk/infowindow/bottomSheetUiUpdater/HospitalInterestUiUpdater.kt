package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.infowindow.bottomSheetUiUpdater

import android.view.View

import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.AroundWalkPlaceInfoPopUpState

interface HospitalInterestUiUpdater {

    /**
     * Must be called before the other methods, which otherwise log an error and do nothing. The
     * supplier is read on every call, and null means no popup is shown.
     */
    fun initUpdater(getBottomSheetEntry: () -> Pair<AroundWalkPlaceInfoPopUpState, View?>?)

    /**
     * 현재 화면에 표시되고 있는 '좋아요' 여부를 UI에 업데이트 해주는 함수
     */
    fun updateInterestButtonUi(isInterest: Boolean, placeId: Int)

    /**
     * '좋아요' 버튼을 다시 활성화 해주는 함수
     */
    fun enableInterestButton(placeId: Int)

    /**
     * '좋아요' 상태 변경 요청이 실패했을 경우 에러 메시지 보여주는 함수
     */
    fun showErrorMessagePostInterestStateFail(placeId: Int)
}
