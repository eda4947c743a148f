/*
 * Holds one product's display, pricing and live-discount fields as a data class, so equality,
 * copying and printing come from its constructor values. Almost every field is nullable, with
 * defaults of empty text, zero, false or NONE. The exceptions are productBridgeUrl and
 * broadcastProductStatus, which default to null, and isNpaySaving, which is a non-null Boolean.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model.socket

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.LiveDiscountProductPeriodType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveViewerLiveProductStatus

/**
 * 쇼핑라이브 상품 정보
 */
data class ShoppingLiveSessionIoProductResult(
    val productBridgeUrl: String? = null,

    val key: String? = "",

    val productType: String? = "",

    val represent: Boolean? = false,

    val name: String? = "",

    val image: String? = "",

    val link: String? = "",

    val detailLink: String? = "",

    val pcLink: String? = "",

    val mallName: String? = "",

    val price: Int? = 0,

    val specialPrice: Int? = 0,

    val discountRate: Int? = 0,

    val rangePrice: Boolean? = false,

    val broadcastProductStatus: ShoppingLiveViewerLiveProductStatus? = null,

    val liveDiscountProductPeriodType: LiveDiscountProductPeriodType? = LiveDiscountProductPeriodType.NONE,

    /**
     * 라이브 할인양(%)
     */
    val liveDiscountRate: Int? = 0,

    val liveDiscountEndDate: String? = "",

    val isNpaySaving: Boolean = false,

    /**
     *  쇼핑 생방송 기간 한정 특가 상품 여부
     */
    val activeLiveDiscount: Boolean? = false,

    val shoppingLivePurchaseView: Boolean? = false,

    val todayDispatch: Boolean? = false,

    val almostSoldOut: Boolean? = false,

    val arrivalGuarantee: Boolean? = false,

    val rental: Boolean? = false,

    val lounge: Boolean? = false,

    val introducing: Boolean? = false,
) {
    /**
     * Builds a one-line summary of seven fields in a fixed order. Null values print as the text
     * "null", because string templates call toString on them.
     */
    fun toMajorInfoString(): String {
        // With name "A", price 1000 and every other field left at its default, this gives "name=A,
        // productBridgeUrl=null, introducing=false, represent=false, price=1000,
        // broadcastProductStatus=null, todayDispatch=false".
        return "name=${name}, productBridgeUrl=${productBridgeUrl}, " +
                "introducing=${introducing}, represent=${represent}, price=${price}, " +
                "broadcastProductStatus=${broadcastProductStatus}, " +
                "todayDispatch=$todayDispatch"
    }
}
