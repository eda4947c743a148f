package com.navercorp.android.selective.livecommerceviewer.data.live.model.socket

/**
 * Only LAYER and MAINTENANCE drive the heads-up visibility checks on notice results.
 */
enum class ShoppingLiveViewerLiveNoticeType {
    FIXED_CHAT, // 고정 채팅
    LAYER, // 상단 헤즈업
    SINGLE_USE, // 단회성 채팅
    CHAT, // 일반 채팅
    MAINTENANCE // 점검 헤즈업
}
