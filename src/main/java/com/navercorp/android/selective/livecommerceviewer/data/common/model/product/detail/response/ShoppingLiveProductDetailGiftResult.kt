package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response

/**
 * 사은품 관련 데이터 모델 클래스
 */
data class ShoppingLiveProductDetailGiftResult(val linkUrl: String?)
