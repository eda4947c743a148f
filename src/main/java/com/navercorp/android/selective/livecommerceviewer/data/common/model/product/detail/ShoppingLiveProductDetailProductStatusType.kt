package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail

/**
 * 라이브 상품상세 정보 Model > 상품 상태(상품판매상태) 타입 > 판매상태 분류 타입
 */
enum class ShoppingLiveProductDetailProductStatusType {
  /**
   * 판매예정
   */
  WAIT,

  /**
   * 판매중
   */
  SALE,

  /**
   * 품절
   */
  OUTOFSTOCK,

  /**
   * 미승인
   */
  UNADMISSION,

  /**
   * 승인거절
   */
  REJECTION,

  /**
   * 판매보류
   */
  SUSPENSION,

  /**
   * 판매종료
   */
  CLOSE,

  /**
   * 판매금지
   */
  PROHIBITION,

  /**
   * 판매삭제
   */
  DELETE
}
