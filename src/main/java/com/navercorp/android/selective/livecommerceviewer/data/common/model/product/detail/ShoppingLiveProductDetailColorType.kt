package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail

/**
 * 라이브 상품상세 정보 Model > 옵션~상품타입 > 옵션 하위 상품 색상 영역 타입
 */
enum class ShoppingLiveProductDetailColorType {
  /**
   * 실선 그라데이션
   */
  STYLE,

  /**
   * 점선 그라데이션
   */
  CLASS,

  /**
   * 알수 없음
   */
  UNKNOWN
}
