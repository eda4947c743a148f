package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail

/**
 * 라이브 상품상세 정보 Model > 옵션~상품타입 > 옵션 타입 정보
 */
enum class ShoppingLiveProductDetailOptionType {
  /**
   * 조합형 옵션
   */
  CUSTOM,

  /**
   * 단독형 옵션
   */
  SIMPLE,

  /**
   * 옵션 사용(구.조합형)
   */
  COMBINATION,

  /**
   * 단독형 옵션 > 기본 옵션
   */
  STANDARD,

  /**
   * 단독형 옵션 > 사이즈 옵션
   */
  BRANCH
}
