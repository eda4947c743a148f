/*
 * Defines what a product card needs from one product item: text, price and discount strings,
 * delivery and stock flags, links, a thumbnail URL and alpha. Methods with an isFromProductView
 * flag let one item serve both the card and the product view. Status-aware methods take a nullable
 * IShoppingLiveViewerProductStatus. Most members with bodies return null, false or an empty string
 * unless an implementer overrides them.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hasText
import com.navercorp.android.selective.livecommerceviewer.tools.glide.ThumbnailType
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerProductFlag

interface IShoppingLiveViewerProductItemDisplay {
    /**
     * Both parameters default to no status check and no status, so a plain call gets the text
     * without consulting a product status.
     */
    fun getProductText(needToProductStatusCheck: Boolean = false, productStatus: IShoppingLiveViewerProductStatus? = null): CharSequence?

    fun getSuitablePrice(isFromProductView: Boolean = false): String?

    fun getDiscountPercentText(isFromProductView: Boolean = false): String?

    fun isValidDiscountRate(isFromProductView: Boolean = false): Boolean

    fun isOnLiveDiscount(): Boolean

    fun getReviewCountString(): String? = null

    fun getSaleCountString(): String? = null

    /**
     * 프로덕트 뷰에서 쓰이는 네이버페이 아이콘 노출 여부.
     * [isFromProductView] true 인 경우에 프로덕트 상품 페이지에서 사용되는 데이터를 반환해주어야 함.
     */
    fun getNaverPayVisibility(isFromProductView: Boolean = false): Boolean

    fun isTodayDispatch(): Boolean

    fun isArrivalGuarantee(): Boolean

    fun isPlace(): Boolean

    fun isRepresent(): Boolean

    fun getDeliveryFlag(productStatus: IShoppingLiveViewerProductStatus?): ShoppingLiveViewerProductFlag

    fun getResizedProductImageUrl(thumbNailType: ThumbnailType = ThumbnailType.SQUARE_MEDIUM): String

    fun getProductLink(viewerRequestInfo: ShoppingLiveViewerRequestInfo?): String?

    fun getProductMoreLink(viewerRequestInfo: ShoppingLiveViewerRequestInfo?): String? = ""

    fun getSmartStoreProductKeyIfNotWait(): String? = null

    fun isIntroducing(): Boolean = false

    fun hasReviewOrSaleCount(): Boolean = false

    /**
     * True only when both the review and sale strings pass hasText, so the separator dot appears
     * only with both counts present.
     */
    fun isDotBetweenReviewSaleVisible(): Boolean {
        return getReviewCountString().hasText() && getSaleCountString().hasText()
    }

    fun isSale(): Boolean

    fun isLounge(
        needToProductStatusCheck: Boolean = false,
        productStatus: IShoppingLiveViewerProductStatus? = null
    ): Boolean = false

    fun isBannerType(): Boolean = false

    fun getProductKey(): String?

    fun getType(): String? = null

    fun isRental(): Boolean

    fun getLongTypePriceOrNull(): Long? = null

    fun getProductDescription(isFromProductView: Boolean = false): String? = null

    fun isProductStatusClose(): Boolean

    fun isOutOfStockSoon(): Boolean

    /**
     * Both inputs are nullable, and each implementer decides which flag a null status or viewer
     * type yields.
     */
    fun getOutOfStockSoonFlag(
        productStatus: IShoppingLiveViewerProductStatus?,
        viewerType: ShoppingLiveViewerType?
    ): ShoppingLiveViewerProductFlag

    fun getProductThumbnailAlpha(): Float

    fun isShoppingLivePurchaseView(): Boolean
}
