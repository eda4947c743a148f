package com.dalritix.dalritix.v2.view.main.shop.webview.model

/**
 * 웹뷰에서 쇼핑 상품 상세화면 호출 시 데이터
 */
data class ShopItemDetailActivityData(
    val couponId: String?,
    val firebase: Boolean?,
)
