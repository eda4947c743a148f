package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductDetailDeliveryAreaType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductDetailDeliveryAttributeType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductDetailDeliveryFeePayType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductDetailDeliveryFeeType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductDetailDeliveryMethodType

/**
 * 배송정보 관련 데이터 모델 클래스
 */
data class ShoppingLiveProductDetailDeliveryInfoResult(
    /**
     * 배송비 유형
     */
    val deliveryFeeType: ShoppingLiveProductDetailDeliveryFeeType?,
    /**
     * 배송방법 유형
     */
    val deliveryMethodTypes: List<ShoppingLiveProductDetailDeliveryMethodType>?,
    /**
     * 기본 배송비 금액
     */
    val baseFee: Int?,
    /**
     * 배송비 지불 유형
     */
    val deliveryFeePayType: ShoppingLiveProductDetailDeliveryFeePayType?,
    /**
     * 무료 배송 조건 금액
     */
    val freeConditionalAmount: Int?,
    /**
     * 구매 수량에 따른 배송비를 추가할 단위 수량이다.
     */
    val repeatQuantity: Int?,
    val secondBaseQuantity: Int?,
    val secondExtraFee: Int?,
    val thirdBaseQuantity: Int?,
    val thirdExtraFee: Int?,

    /**
     * 배송지역 구분타입
     */
    val deliveryAreaType: ShoppingLiveProductDetailDeliveryAreaType?,

    val area2ExtraFee: Int?,
    val area3ExtraFee: Int?,
    val visitAddressId: Long?,

    /**
     * 퀵 배송 지역
     */
    val quickServiceArea: String?,

    /**
     * 지역별 차등 배송비 지역 및 배송비
     */
    val differentialFeeByArea: String?,
    /**
     * 설치 여부
     */
    val installationFee: Boolean?,
    /**
     * 배송비 정책 텍스트
     */
    val deliveryFeePolicyText: String?,
    /**
     * 배송 속성 타입
     */
    val deliveryAttributeType: ShoppingLiveProductDetailDeliveryAttributeType?
)
