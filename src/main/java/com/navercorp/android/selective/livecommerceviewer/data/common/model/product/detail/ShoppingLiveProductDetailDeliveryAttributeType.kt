package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail

/**
 * 라이브 상품상세 정보 Model > 배송 속성(DeliveryAttribute) 타입
 */
enum class ShoppingLiveProductDetailDeliveryAttributeType {
  /**
   * 일반
   */
  NORMAL,

  /**
   * 투데이(옵션 미사용 상품)
   */
  TODAY,

  /**
   * 옵션 투데이(옵션 사용 상품)
   */
  OPTION_TODAY,

  /**
   * 희망일배송
   */
  HOPE,

  /**
   * 오늘 도착 상품
   */
  TODAY_ARRIVAL,

  /**
   * 새벽 도착 상품
   */
  DAWN_ARRIVAL
}
