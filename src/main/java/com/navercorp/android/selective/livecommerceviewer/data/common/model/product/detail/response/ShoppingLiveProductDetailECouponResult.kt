package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response

/**
 * 전자쿠폰 관련 데이터 모델 클래스
 */
data class ShoppingLiveProductDetailECouponResult(val restrictCart: Boolean?)
