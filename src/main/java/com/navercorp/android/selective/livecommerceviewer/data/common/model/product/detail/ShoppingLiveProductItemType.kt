package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail

/**
 * 라이브 상품상세 정보 Model > 상품 구성품(스토어팜) 타입
 */
enum class ShoppingLiveProductItemType {
  /**
   * 기본구성(추가구성상품 사용 X)
   */
  SINGLE,

  /**
   * 기본구성(추가구성상품 사용 O)
   */
  SUPPLEMENTED,

  /**
   * 단독형 옵션 미사용
   */
  OPTIONAL,

  /**
   * 단독형 옵션 사용
   */
  PRICING_OPTIONAL,

  /**
   * 브랜치 옵션 사용
   */
  BRANCH
}
