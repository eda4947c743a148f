package com.navercorp.android.selective.livecommerceviewer.ui.common.coupon

import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponBannerInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponIconInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponItemInfo
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Shared coupon contract. StateFlow members hold current state that new collectors get at once;
 * SharedFlow members carry events. Collectors of a SharedFlow see only emissions made while they
 * are collecting.
 */
internal interface IShoppingLiveViewerCouponViewModel {

    /** 쿠폰 아이콘 정보 상태값 */
    val couponIconInfo: StateFlow<ShoppingLiveViewerCouponIconInfo?>

    /** 쿠폰 다운로드 배너 정보 이벤트 */
    val bannerInfoEvent: SharedFlow<ShoppingLiveViewerCouponBannerInfo?>

    /** 쿠폰 리스트 */
    val couponItems: StateFlow<List<ShoppingLiveViewerCouponItemInfo>>

    /** 쿠폰 다이얼로그 타이틀 텍스트 */
    val couponTitle: StateFlow<String>

    /** 로딩 상태 */
    val isCouponLoading: StateFlow<Boolean?>

    /** 갱신 이벤트 */
    val refreshEvent: SharedFlow<Unit?>

    /** 에러 다이얼로그 이벤트 */
    val errorDialogEvent: SharedFlow<ShoppingLiveViewerCouponRequestErrorDialogInfo?>

    /** 토스트 메시지 이벤트 */
    val toastMessageEvent: SharedFlow<String?>

    /** 쿠폰 목록 요청 함수 */
    fun loadCoupons()

    /** 쿠폰 다운로드 배너 숨김 함수 */
    fun hideCouponBanner()

    /** 쿠폰 목록 닫기 함수 */
    fun closeCouponList()

    /** 쿠폰 목록 열기 함수 */
    fun openCouponList()

    /** 쿠폰 다이얼로그 닫기 함수 */
    fun dismissCouponDialog()

    /** 쿠폰 상태 초기화 함수 */
    fun resetCouponState()

    /** 쿠폰 목록 갱신 함수 */
    fun reload()

    /**
     * 유효한 쿠폰이 있는지 여부
     *
     * @return Boolean 쿠폰 유효 여부
     */
    fun isCouponAvailable(): Boolean

}
