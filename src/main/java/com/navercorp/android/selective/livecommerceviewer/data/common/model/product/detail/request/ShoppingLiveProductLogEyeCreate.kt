package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.request

/**
 * 로그아이(상품 조회 기록) 요청 바디.
 */
data class ShoppingLiveProductLogEyeCreate(
    val merchantNo: String,
    val trCode: String,
)
