package com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

/**
 * Each typeString is resolved once, when the enum is first initialised, and keeps the language of
 * that moment.
 */
enum class ShoppingLiveViewerCustomerManageBenefitTypeResult(
    val typeString: String = ""
) {
    ALL(
        typeString = ResourceUtils.getStringOrEmpty(
            R.string.shopping_live_viewer_modal_coupon_benefit_type_all
        )
    ), // 모든 고객 대상
    NEW(
        typeString = ResourceUtils.getStringOrEmpty(
            R.string.shopping_live_viewer_modal_coupon_benefit_type_new
        )
    ), // 신규 고객 대상
    REPURCHASE(
        typeString = ResourceUtils.getStringOrEmpty(
            R.string.shopping_live_viewer_modal_coupon_benefit_type_repurchase
        )
    ), // 재구매 고객 대상
    TALK_FRIEND(
        typeString = ResourceUtils.getStringOrEmpty(
            R.string.shopping_live_viewer_modal_coupon_benefit_type_talk_friend
        )
    ), // TALK 친구 대상
    STORE_KEEP(
        typeString = ResourceUtils.getStringOrEmpty(
            R.string.shopping_live_viewer_modal_coupon_benefit_type_store_keep
        )
    ), // 스토어찜 고객 대상
    LOUNGE_MEMBER(
        typeString = ResourceUtils.getStringOrEmpty(
            R.string.shopping_live_viewer_modal_coupon_benefit_type_lounge_member
        )
    ), // 라운지 맴버 고객 대상
    /**
     * Only LIVE makes isLive true, and only LOUNGE_MEMBER makes isLounge true.
     */
    LIVE(
        typeString = ResourceUtils.getStringOrEmpty(
            R.string.shopping_live_viewer_modal_coupon_benefit_type_live
        )
    ), // 라이브 시청 고객 대상
    /**
     * From here on the entries keep the empty default typeString, so benefitTypeText gets an empty
     * customer part for them.
     */
    TARGETING, // 타겟팅
    CUSTOMER, // 고객
    GRADE,
    FREE_TRIAL, // 체험단
    BEST_REVIEW; // 베스트후기

    /**
     * LIVE 쿠폰 여부
     */
    val isLive: Boolean get() = this == LIVE
    
    /**
     * LOUNGE 쿠폰 여부
     */
    val isLounge: Boolean get() = this == LOUNGE_MEMBER
}
