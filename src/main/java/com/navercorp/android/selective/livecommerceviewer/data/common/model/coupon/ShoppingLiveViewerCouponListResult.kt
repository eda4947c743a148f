/*
 * Builds the coupon view of a live channel from a fetched result. The constructor filters the raw
 * coupons by the SDK's external-product, lounge and coupon settings into enabledCoupons. Every
 * other flag, count and pick is then derived from that filtered list once, at construction, so
 * later setting changes are not reflected until a new instance is made.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue

data class ShoppingLiveViewerCouponListResult(
    val channel: ShoppingLiveViewerCouponChannelResult?,
    private val coupons: List<ShoppingLiveViewerCouponResult>?
) {
    /**
     * SDK 쿠폰 & 라운지 기능 사용 가능 상태에 따라 사용/보여지는 쿠폰을 필터
     */
    val enabledCoupons: List<ShoppingLiveViewerCouponResult>? =
        // 외부상품 노출 설정 시 쿠폰 목록을 사용하지 않음
        if (!ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose) {
            coupons?.filter {
                // Under the lazy delegates, isCouponEnable is only evaluated when isLoungeEnable
                // is false, because || short-circuits.
                val isLoungeEnable by lazy {
                    it.isLounge && ShoppingLiveViewerSdkUiConfigsManager.isLoungeEnable
                }
                val isCouponEnable by lazy {
                    !it.isLounge && ShoppingLiveViewerSdkUiConfigsManager.isCouponEnable
                }
                isLoungeEnable || isCouponEnable
            }
        } else {
            // A null list makes all derived counts zero and leaves firstIssuableCoupon,
            // firstLiveIssuableCoupon and couponNoList null.
            null
        }
    val channelId = channel?.channelId
    val channelNickname = channel?.nickname
    val hasCoupon = enabledCoupons?.any().isTrue()
    private val issuableCoupons = enabledCoupons?.filter { it.isIssuable }
    val hasIssuableCoupon = issuableCoupons?.any().isTrue()
    val hasIssuableLiveCoupon = issuableCoupons?.any { it.isLive }.isTrue()

    val issuableCouponCount = issuableCoupons?.size ?: 0
    val hasIssuableLoungeCoupon = enabledCoupons?.any { it.isIssuable && it.isLounge }.isTrue()
    /**
     * An empty issuable list yields false, not a vacuous true from all.
     */
    val hasLoungeCouponsOnly = issuableCoupons?.run {
        isNotEmpty() && all {
            it.isLounge
        }
    }.isTrue()
    val firstIssuableCoupon = issuableCoupons?.firstOrNull()
    val firstLiveIssuableCoupon = enabledCoupons?.firstOrNull { it.isIssuable && it.isLive }
    val couponNoList = enabledCoupons?.mapNotNull { coupon -> coupon.couponPublicationNo }
    /**
     * Going through copy re-runs every property initializer, so the filtering and derived values
     * are recomputed against the current SDK settings.
     */
    fun copyForMemberInit(): ShoppingLiveViewerCouponListResult {
        return copy(
            coupons = coupons?.map { coupon ->
                coupon.copy()
            }
        )
    }
}
