package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductDetailSubscriptionType

/**
 * 상품 상세 조회 API 응답 데이터의 예약구독상품 항목
 *
 * @property subscriptionType 예약구독상품타입
 * @property subscriptionDetailContent 예약구독상품 상세 페이지 항목 데이터
 */
data class ShoppingLiveProductSubscriptionResult(
    val subscriptionType: ShoppingLiveProductDetailSubscriptionType?,
    val subscriptionDetailContent: ShoppingLiveProductDetailSubscriptionDetailContentResult?,
)
