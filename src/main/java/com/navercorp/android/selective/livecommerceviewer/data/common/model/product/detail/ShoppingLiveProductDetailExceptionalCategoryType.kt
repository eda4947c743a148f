package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail

/**
 * 라이브 상품상세 정보 Model > 상품 카테고리 정보 > 예외 카테고리 타입
 */
enum class ShoppingLiveProductDetailExceptionalCategoryType {
  /**
   * 이쿠폰
   */
  E_COUPON,

  /**
   * 성인
   */
  ADULT,

  /**
   * 수산물
   */
  MARINE_PRODUCTS,

  /**
   * 리뷰 비공개 상품(영양제 등)
   */
  REVIEW_UNEXPOSE,

  /**
   * Constants carry no explicit values, so moving or inserting one changes every later ordinal().
   * Check any code that relies on ordinal or name before reordering.
   */
  CHILD_CERTIFICATION,

  /**
   * 원산지상품(농산물, 가공식품)
   */
  ORIGINAREA_PRODUCTS,

  /**
   * 친환경상품
   */
  GREEN_PRODUCTS,

  /**
   * KC인증상품
   */
  KC_CERTIFICATION,

  /**
   * 안전기준준수상품
   */
  SAFE_CRITERION,

  /**
   * 제휴상품(카다로그)
   */
  AFFILIATE,

  /**
   * 전통주
   */
  TRADITIONAL_ALCOHOL,

  /**
   * 옵션가격 상품
   */
  OPTION_PRICE,

  /**
   * 도서 상품(일반)
   */
  BOOK,

  /**
   * 도서 상품(잡지)
   */
  BOOK_MAGAZINE,

  /**
   * 도서 상품(아동)
   */
  BOOK_CHILD,

  /**
   * 도서 상품(중고)
   */
  BOOK_USED,

  /**
   * 도서 상품(해외)
   */
  BOOK_OVERSEAS,

  /**
   * 도서 상품(비도서)
   */
  BOOK_FREE,

  /**
   * 티켓 상품
   */
  PERFORMANCE,

  FREE_RETURN_INSURANCE
}
