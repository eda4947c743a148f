package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail

/**
 * 라이브 상품상세 정보 Model > 채널 타입
 */
enum class ShoppingLiveProductDetailChannelType {
  /**
   * 스토어팜
   */
  STOREFARM,

  /**
   * 쇼핑윈도
   */
  SHOPPINGWINDOW
}
