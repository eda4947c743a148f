package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail

/**
 * 라이브 상품상세 정보 Model > 상품 구성품 타입
 */
enum class ShoppingLiveProductItemElementType {
  /**
   * 조합형 옵션(구.조합형)
   */
  OPTION,

  /**
   * 조합형 옵션(구.조합형)
   */
  COMBINATION,

  /**
   * 조합형 옵션
   */
  CUSTOM,

  /**
   * 단독형 옵션 > 기본 옵션
   */
  STANDARD,

  /**
   * 추가 구성상품
   */
  SUPPLEMENT,

  /**
   * 단독형 옵션 > 사이즈 옵션
   */
  BRANCH
}
