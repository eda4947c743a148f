/*
 * Holds one product's data as returned for an option selection, in a single immutable data class
 * with no behaviour of its own. Every property is nullable and has a default, so an instance can
 * be built from any subset of values, including none at all. Product and broadcast status use the
 * enums ShoppingLiveProductDetailProductStatusType and ShoppingLiveViewerLiveProductStatus, while
 * productStatusType and broadcastStatus stay raw strings. A nested ShoppingLiveProductDetailResult
 * may come along in shoppingProductDetail.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.LiveDiscountProductPeriodType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveViewerLiveProductStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductDetailProductStatusType

/**
 * Defaults differ from field to field, so readers must handle both an empty or zero value and
 * null. Strings such as key, name, image and link start empty, while pcLink, productName and
 * productEndUrl start as null. Price, discountRate, specialPrice and stock start at 0, but
 * salePrice, discountedSalePrice and liveDiscountPrice start as null.
 * liveDiscountProductPeriodType starts at NONE, not null, and liveDiscountEndDate starts empty
 * while liveDiscountStartDate is null. Generated equals and copy cover every field, including the
 * nested detail.
 */
data class ShoppingLiveProductOptionSelectResult(
    val productBridgeUrl: String? = null,
    val key: String? = "",
    val productType: String? = "",
    val represent: Boolean? = false,
    val originalProductKey: String? = null,
    val nvMid: Long? = null,
    val name: String? = "",
    val image: String? = "",
    val brandName: String? = "",
    val mallName: String? = "",
    val link: String? = "",
    val detailLink: String? = "",
    val pcLink: String? = null,
    val productStatus: ShoppingLiveProductDetailProductStatusType? = null,
    val broadcastProductStatus: ShoppingLiveViewerLiveProductStatus? = null,
    val price: Int? = 0,
    val discountRate: Int? = 0,
    val specialPrice: Int? = 0,
    val wholeCategoryName: String? = null,
    val wholeCategoryId: String? = null,
    val brandId: String? = null,
    val stock: Int? = 0,
    val channelNo: Long? = null,
    val productNo: Long? = null,
    val originProductNo: Long? = null,
    val productName: String? = null,
    val productEndUrl: String? = null,
    val salePrice: Int? = null,
    val isLiveDiscountAble: Boolean? = null,
    val productStatusType: String? = null,
    val liveDiscountProductPeriodType: LiveDiscountProductPeriodType? = LiveDiscountProductPeriodType.NONE,
    val liveDiscountRate: Int? = null,
    val liveDiscountStartDate: String? = null,
    val liveDiscountEndDate: String? = "",
    val liveDiscountPrice: Int? = null,
    val liveDiscountType: String? = null,
    val liveDiscountValue: String? = null,
    val liveDiscountAfterDiscountType: String? = null,
    val liveDiscountAfterDiscountValue: String? = null,
    val liveDiscountAfterDiscountEndDate: String? = null,
    val originalProductNo: Long? = null,
    val discountedSalePrice: Int? = null,
    val channelProductSupplyType: String? = null,
    val accountNo: Long? = null,
    val rangePrice: Boolean? = false,
    val isMinorPurchasable: Boolean? = null,
    val orderQuantity: Int? = null,
    val broadcastId: Long? = null,
    val broadcastStatus: String? = null,
    val businessId: String? = null,
    val isDeliberation: Boolean? = null,
    val isNpaySaving: Boolean? = false,
    val deleted: Boolean? = null,
    val externalProduct: String? = null,
    val shoppingProductDetail: ShoppingLiveProductDetailResult? = null,
    val shoppingLivePurchaseView: Boolean? = null,
    val merchantNo: String? = null,
    val naSiteId: String? = null,
    val activeLiveDiscount: Boolean? = null,
)
