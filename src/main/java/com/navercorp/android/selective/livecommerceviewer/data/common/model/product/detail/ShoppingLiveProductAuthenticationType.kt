package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail

/**
 * 라이브 상품상세 정보 Model > 구매인증 타입 정보
 */
enum class ShoppingLiveProductAuthenticationType {
  /**
   * 일반
   */
  NORMAL,

  /**
   * 미성년자 구매금지
   */
  NO_YOUTH,

  /**
   * 성인인증
   */
  ADULT,

  /**
   * 전통주 적법 성인인증
   */
  TRADITIONAL_ALCOHOL
}
