package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail

/**
 * 라이브 상품상세 정보 Model > 배송비 정책 타입 > 배송비 영역 분류 타입
 */
enum class ShoppingLiveProductDetailDeliveryAreaType {
  /**
   * 2개 영역(기본 & 도서,산간,오지)
   */
  AREA_2,

  /**
   * 3개 영역(기본 & 제주 & 도서,산간,오지)
   */
  AREA_3
}
