package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductAuthenticationType

/**
 * Every property is nullable and has no default, so each must be passed explicitly. Readers must
 * handle null on its own terms: a null Boolean is not false, and a null list is not empty.
 * Equality and copy() cover all twenty-one fields.
 */
data class ShoppingLiveProductDetailResult(
    val category: ShoppingLiveProductDetailCategoryResult?,
    val channel: ShoppingLiveProductDetailChannelResult?,
    val storeKeepExclusiveProduct: Boolean?,
    val payExposure: Boolean?,
    val authenticationType: ShoppingLiveProductAuthenticationType?,
    val purchaseQuantityInfo: ShoppingLiveProductDetailPurchaseQuantityInfoResult?,
    val optionUsable: Boolean?,
    val options: List<ShoppingLiveProductDetailOptionResult>?,
    val optionCombinations: List<ShoppingLiveProductOptionCombinationResult>?,
    val optionStandards: List<ShoppingLiveProductDetailOptionStandardResult>?,
    val supplementProductUsable: Boolean?,
    val supplementProducts: List<ShoppingLiveProductDetailSupplementProductResult>?,
    val coupon: ShoppingLiveProductDetailECouponResult?,
    val productDeliveryInfo: ShoppingLiveProductDetailDeliveryInfoResult?,
    val benefitsPolicy: ShoppingLiveProductDetailBenefitsPolicyResult?,
    val mobileBenefitsPolicy: ShoppingLiveProductMobileDetailBenefitsPolicyResult?,
    val preOrder: ShoppingLiveProductDetailPreOrderResult?,
    val benefitsView: ShoppingLiveProductDetailBenefitViewResult?,
    val subscription: ShoppingLiveProductSubscriptionResult?,
    val isRestrictCart: Boolean?,
    val isCultureCostIncomeDeduction: Boolean?,
)
