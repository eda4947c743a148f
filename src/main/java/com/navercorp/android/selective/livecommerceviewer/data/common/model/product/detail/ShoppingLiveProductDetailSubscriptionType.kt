package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail

/**
 * 라이브 상품상세 정보 Model > 서브스크립션 타입 정보
 */
enum class ShoppingLiveProductDetailSubscriptionType {
  /**
   * 정기구독형 상품
   */
  REGULAR_SUBSCRIPTION
}
