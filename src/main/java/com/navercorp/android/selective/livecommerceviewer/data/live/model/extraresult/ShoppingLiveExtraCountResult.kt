package com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult

/**
 * Both counts are nullable, so a missing count is not the same as zero.
 */
data class ShoppingLiveExtraCountResult(
    val likeCount: Long?, // 좋아요 수
    val viewerCount: Long? // 시청유저 수
)
