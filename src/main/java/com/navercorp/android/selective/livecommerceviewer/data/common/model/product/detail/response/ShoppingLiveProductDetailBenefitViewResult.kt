/*
 * Holds a product detail's benefit figures as one immutable value. Most figures come in pairs, a
 * plain one and a mobile one. Every field is nullable, so a missing figure stays null rather than
 * becoming zero.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response

/**
 * As a data class, equals, hashCode and copy cover all twenty constructor fields. Sale prices are
 * Int, discount amounts and points are Long, and ratios are Double.
 */
data class ShoppingLiveProductDetailBenefitViewResult(
    val discountedSalePrice: Int?,
    val mobileDiscountedSalePrice: Int?,
    val managerImmediateDiscountAmount: Long?,
    val mobileManagerImmediateDiscountAmount: Long?,
    val sellerImmediateDiscountAmount: Long?,
    val mobileSellerImmediateDiscountAmount: Long?,
    val specialDiscountAmount: ShoppingLiveProductDetailSpecialDiscountAmountResult?,
    val discountedRatio: Double?,
    val mobileDiscountedRatio: Double?,
    val sellerPurchasePoint: Long?,
    val mobileSellerPurchasePoint: Long?,
    val sellerCustomerManagementPoint: Long?,
    val mobileSellerCustomerManagementPoint: Long?,
    val managerPurchasePoint: Long?,
    val mobileManagerPurchasePoint: Long?,
    val managerPurchaseExtraPoint: Long?,
    val mobileManagerPurchaseExtraPoint: Long?,
    val managerPurchaseExtraPointConfigName: String?,
    val managerPurchaseExtraPointOrderType: String?,
    val givePresent: Boolean?,
)
