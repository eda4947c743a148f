package com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.rewards

/**
 * 쇼핑 라이브 Short Clip Rewards Event 사용자의 조작 유형.
 */
enum class ShortClipUserActionType {
    /**
     * Parcels store these constants by name, so renaming one breaks reading.
     */
    PAGE_VIEW,
    PRODUCT_CLICK,
}
