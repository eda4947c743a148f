package com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.rewards

/**
 * Each reward kind, watching or product click, has proceeding, complete and finish states.
 */
enum class ShoppingLiveViewerShortClipRewardsPopupType {
    WATCHING_REWARDS_PROCEEDING, // 시청 리워드 : 진행 중 이벤트
    WATCHING_REWARDS_COMPLETE, // 시청 리워드 : 보상 지급 성공
    WATCHING_REWARDS_FINISH, // 시청 리워드 : 종료
    PRODUCT_REWARDS_PROCEEDING, // 상품 클릭 리워드 : 진행 중 이벤트
    PRODUCT_REWARDS_COMPLETE, // 상품 클릭 리워드 : 보상 지급 성공
    PRODUCT_REWARDS_FINISH // 상품 클릭 리워드 : 종료
}
