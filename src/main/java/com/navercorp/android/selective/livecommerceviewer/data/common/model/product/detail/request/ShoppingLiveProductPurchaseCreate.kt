package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.request

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductDetailChannelType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductDetailDeliveryFeePayType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductDetailDeliveryMethodType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response.ShoppingLiveProductDetailBenefitViewResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response.ShoppingLiveProductDetailBenefitsPolicyResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response.ShoppingLiveProductDetailCategoryResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response.ShoppingLiveProductMobileDetailBenefitsPolicyResult

/**
 * [订单创建时，商品信息]
 *
 * @property items [ShoppingProductItemCreate] 상품정보
 * @property deliveryMethodType [ShoppingLiveProductDetailDeliveryMethodType] 배송방식
 * @property deliveryFeePayType [ShoppingLiveProductDetailDeliveryFeePayType] 배송비 결제 방법
 * @property channelType [ShoppingLiveProductDetailChannelType]
 * @property productName 상품 명
 * @property category [ShoppingLiveProductDetailCategoryResult] 상품 카테고리 정보
 * @property benefitsView [ShoppingLiveProductDetailBenefitViewResult] 혜택 정보
 * @property benefitsPolicy [ShoppingLiveProductDetailBenefitsPolicyResult] 혜택 정책
 * @property mobileBenefitsPolicy [ShoppingLiveProductMobileDetailBenefitsPolicyResult] 모바일 혜택 정책
 * @property extras extra parameter
 */
data class ShoppingLiveProductPurchaseCreate(
    val channelProductNo: Long,
    val naverPaySellerNo: Long,
    val salePrice: Int,
    val items: List<ShoppingProductItemCreate>,
    val deliveryMethodType: ShoppingLiveProductDetailDeliveryMethodType,
    val deliveryFeePayType: ShoppingLiveProductDetailDeliveryFeePayType?,
    val channelType: ShoppingLiveProductDetailChannelType,
    val productName: String,
    val tr: String,
    val naSiteId: String,
    val category: ShoppingLiveProductDetailCategoryResult?,
    val benefitsView: ShoppingLiveProductDetailBenefitViewResult?,
    val benefitsPolicy: ShoppingLiveProductDetailBenefitsPolicyResult?,
    val mobileBenefitsPolicy: ShoppingLiveProductMobileDetailBenefitsPolicyResult?,
    val extras: String?,
)
