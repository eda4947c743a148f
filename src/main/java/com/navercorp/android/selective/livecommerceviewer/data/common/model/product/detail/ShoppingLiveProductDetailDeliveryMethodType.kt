package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail

/**
 * 라이브 상품상세 정보 Model > 배송방법 타입
 */
enum class ShoppingLiveProductDetailDeliveryMethodType {
  /**
   * 알수없음
   */
  NONE,

  /**
   * 택배, 소포 등의 배송
   */
  DELIVERY,

  /**
   * 직접 배송(매장직접배송, 판매자직접배송)
   */
  DIRECT,

  /**
   * 매장 방문, 수령
   */
  VISIT_RECEIPT,

  /**
   * 퀵서비스
   */
  QUICK_SERVICE
}
