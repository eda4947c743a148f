package com.navercorp.android.selective.livecommerceviewer.data.common.model.product

/**
 * 라이브에 등록된 외부 Product 타입
 *
 */
enum class ExternalProductType {
    PRODUCT, // 외부몰 영역에 노출되는 상품
    BANNER   // 외부몰 상품 노출 관련 바로가기 타입, 외부 링크
}
