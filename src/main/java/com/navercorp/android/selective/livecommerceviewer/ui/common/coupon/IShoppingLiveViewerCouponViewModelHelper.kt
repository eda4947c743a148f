/*
 * Declares what the coupon view models share: which coupon and viewer they act on, channel names
 * for display, subscription, activity and availability state as flows, two coroutine scopes, and
 * UI actions such as snack bars and web views. Network-style operations are suspend functions that
 * return Flows of results, so callers collect them rather than receiving values directly.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.coupon

import com.navercorp.android.selective.livecommerceviewer.data.common.model.IShoppingLiveViewerInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponListResult
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.ShoppingLiveViewerModalPagerTab
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/** 쿠폰 ViewModel 간의 공통 헬퍼 함수를 위한 인터페이스 */
interface IShoppingLiveViewerCouponViewModelHelper {
    /**
     * Nullable and changed only through setCouponId.
     */
    val couponId: Long?
    val viewerId: Long

    val channelNickname: String
    val channelName: String
    val logTag: String

    val viewerType: ShoppingLiveViewerType

    /**
     * A plain Flow of nullable state, while issuanceEvent is a SharedFlow used as a one-off
     * signal.
     */
    val issuanceState: Flow<Boolean?>
    val issuanceEvent: SharedFlow<Unit?>

    /**
     * These StateFlows allow null, so collectors must handle a not-yet-known value as well as true
     * and false.
     */
    val isSubscribed: StateFlow<Boolean?>
    val isActive: StateFlow<Boolean?>
    val isCouponAvailable: StateFlow<Boolean?>
    val isCouponBannerDisabled: Boolean
    val subscribeEvent: SharedFlow<Boolean?>

    /**
     * Two scopes are exposed, so implementers must state which one owns a given job.
     */
    val viewModelScope: CoroutineScope
    val coroutineScope: CoroutineScope
    /**
     * Nullable until live information is available.
     */
    val liveInfo: StateFlow<IShoppingLiveViewerInfoResult?>

    /** 재발급 가능 여부 */
    fun isIssuable(): Boolean

    /** 쿠폰 ID 설정 */
    fun setCouponId(value: Long?)

    fun showSnackBar(value: ShoppingLiveViewerSnackBarInfo)

    fun openWebView(value: ShoppingLiveViewerWebViewRequestInfo)

    fun selectModalTab(tab: ShoppingLiveViewerModalPagerTab)

    fun openModalWebView(value: ShoppingLiveViewerModalWebViewRequestInfo)

    fun showMessage(value: String)

    /** 쿠폰 목록 조회 */
    suspend fun requestCoupons(viewerId: Long): Flow<ShoppingLiveViewerCouponListResult>

    /** 쿠폰 다운로드 요청 */
    suspend fun requestCouponsIssuance(channelId: Long, couponList: List<String>): Flow<Unit>

    /** 구독자 쿠폰 다운로드 요청 */
    suspend fun requestSubscribeCouponsIssuance(channelId: Long): Flow<Unit>

    /** 모든 쿠폰 다운로드 요청 */
    suspend fun requestAllCoupons(requestChannelAllCoupons: () -> Unit)

    /** 쿠폰 정보 갱신 */
    suspend fun refreshCoupons()

    /** 쿠폰 다운 가능 여부 */
    fun isCouponEnabled(): Boolean
}
