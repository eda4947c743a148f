package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail

/**
 * 라이브 상품상세 정보 Model > 배송비 타입
 */
enum class ShoppingLiveProductDetailDeliveryFeeType {
  /**
   * 무료배송
   */
  FREE,

  /**
   * 조건부 무료배송
   */
  CONDITIONAL_FREE,

  /**
   * 유료배송(고정가격)
   */
  PAID,

  /**
   * 수량별 유료배송(수량 반복값)
   */
  UNIT_QUANTITY_PAID,

  /**
   * 구간별 유료배송(범위 반복값)
   */
  RANGE_QUANTITY_PAID
}
