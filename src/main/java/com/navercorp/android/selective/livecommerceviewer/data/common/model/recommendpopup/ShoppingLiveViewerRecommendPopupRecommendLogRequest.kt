package com.navercorp.android.selective.livecommerceviewer.data.common.model.recommendpopup

/**
 * Only recommendReason and sourceId may be null. Every other field must be supplied.
 */
data class ShoppingLiveViewerRecommendPopupRecommendLogRequest(
    val section: String, // 데이터(방송) 가 전시 되는 곳
    val actionType: String, // 액션 타입
    val recommendReason: String?, // 추천 사유
    val sourceType: String, // 진입 하는 영역
    val sourceId: String?, // 진입 하는 영역의 아이디
)
