package com.navercorp.android.selective.livecommerceviewer.data.common.model

/**
 * A when expression over this enum must cover both CHAT and WATCH.
 */
enum class ShoppingLivePromotionType {
    CHAT, // 채팅 미션
    WATCH // 시청 미션
}
