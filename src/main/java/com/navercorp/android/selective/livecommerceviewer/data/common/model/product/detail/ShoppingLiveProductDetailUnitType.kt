package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail

/**
 * 라이브 상품상세 정보 Model > 상품 단위(구성 기준) 타입
 */
enum class ShoppingLiveProductDetailUnitType {
  /**
   * 퍼센트
   */
  PERCENT,

  /**
   * 원
   */
  WON,

  /**
   * 엔
   */
  YEN,

  /**
   * 개
   */
  COUNT
}
