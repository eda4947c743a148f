package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail

/**
 * 라이브 상품상세 정보 Model > 배송비 정책 타입 > 배송비 결제방식 분류 타입
 */
enum class ShoppingLiveProductDetailDeliveryFeePayType {
  /**
   * 착불
   */
  COLLECT,

  /**
   * 선불
   */
  PREPAID,

  /**
   * 선불 & 착불
   */
  COLLECT_OR_PREPAID
}
