/*
 * Holds one short-clip product as nullable fields and turns them into price text, counts, flags,
 * links and title text for the product item UI, through the IShoppingLiveViewerProductItemDisplay
 * overrides. Most answers combine a raw field with liveProductStatus. Where an isFromProductView
 * switch is passed, it decides whether the product must be on sale or merely not waiting. Price
 * text is assembled by private helpers that add a monthly prefix for rentals, a grouped number and
 * a range suffix. Several flags also need an outside IShoppingLiveViewerProductStatus to agree
 * before they show, and a few overrides just defer to the interface defaults.
 */
package com.navercorp.android.selective.livecommerceviewer.data.shortclip.model

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveViewerLiveProductStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductItemDisplay
import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductStatus
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrZero
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.makeColorSpan
import com.navercorp.android.selective.livecommerceviewer.tools.glide.ThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrlMaker
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerProductFlag

data class ShoppingLiveViewerShortClipProductResult(
    val productBridgeUrl: String?,
    val key: String?,
    val name: String?,
    val imageUrl: String?,
    val price: Int?,
    val discountRate: Int?,
    val liveProductStatus: ShoppingLiveViewerLiveProductStatus?,
    val rangePrice: Boolean?,
    val productType: ShoppingLiveViewerShortClipProductType?,
    val represent: Boolean?,
    val activeLiveDiscount: Boolean?,
    val shoppingLivePurchaseView: Boolean?,
    val todayDispatch: Boolean?,
    val isNpaySaving: Boolean?,
    val arrivalGuarantee: Boolean?,
    val rental: Boolean?,
    val lounge: Boolean?,
    val introducing: Boolean?,
    val almostSoldOut: Boolean?,
    val reviewCount: Long?,
    val saleCount: Int?
) : IShoppingLiveViewerProductItemDisplay {
    companion object {
        /**
         * Cap for review and sale counts: a value above it is shown as "999+", while exactly 999
         * is shown as is.
         */
        private const val UPPER_LIMIT_OF_REVIEW_AND_SALE_COUNT = 999
        /**
         * Tag built from the class's simple name, used when getProductLink logs.
         */
        private val TAG = ShoppingLiveViewerShortClipProductResult::class.java.simpleName
    }

    override fun isRepresent() = represent.isTrue()

    override fun isOnLiveDiscount() = activeLiveDiscount == true

    /**
     * Status text wins over any price. The product view shows it for not-for-sale items, other
     * views only for waiting ones. A place with no price and a not-for-sale status gets an empty
     * string, and otherwise a formatted price follows.
     */
    override fun getSuitablePrice(isFromProductView: Boolean): String {
        liveProductStatus?.let { status ->
            when {
                isFromProductView && status.isNotSale -> return ResourceUtils.getStringOrEmpty(status.strId)
                !isFromProductView && status.isWait -> return ResourceUtils.getStringOrEmpty(status.strId)
            }
        }

        // Only reachable outside the product view, since inside it a not-for-sale status already
        // returned its status text above.
        if (isPlace() && liveProductStatus?.isNotSale.isTrue() && price == null) {
            return ""
        }

        // Example: rental true, price 12000, rangePrice true gives the monthly prefix, then the
        // price_format_kr text around "12,000", then " ~". A null or 0 price gives the free tag
        // plus the same range suffix.
        return if (isFreePrice()) {
            "${ResourceUtils.getStringOrEmpty(R.string.live_item_tag_free)}${getRangePriceString()}"
        } else {
            "${getMonthlyPricePrefix()}${
                ResourceUtils.getString(
                    R.string.price_format_kr,
                    getPriceText()
                )
            }${getRangePriceString()}"
        }
    }

    override fun isShoppingLivePurchaseView() = false

    override fun isPlace() = productType == ShoppingLiveViewerShortClipProductType.PLACE

    override fun isRental() = rental.isTrue()

    /**
     * True when either count is present; each count string is then built on its own and is null
     * when its count is null.
     */
    override fun hasReviewOrSaleCount() = (reviewCount != null || saleCount != null)

    override fun isDotBetweenReviewSaleVisible() = super.isDotBetweenReviewSaleVisible()

    override fun getReviewCountString(): String? {
        return reviewCount?.let {
            // Example: 1500 becomes the string "999+", while 42 passes through as a number into
            // the review format string.
            val reviewCount = if (it > UPPER_LIMIT_OF_REVIEW_AND_SALE_COUNT) {
                "$UPPER_LIMIT_OF_REVIEW_AND_SALE_COUNT+"
            } else {
                it
            }

            return ResourceUtils.getString(
                R.string.shopping_live_viewer_product_item_review_count_format,
                reviewCount
            )
        }
    }

    override fun getSaleCountString(): String? {
        return saleCount?.let {
            // Same capping as for reviews, applied to saleCount.
            val saleCount = if (it > UPPER_LIMIT_OF_REVIEW_AND_SALE_COUNT) {
                "$UPPER_LIMIT_OF_REVIEW_AND_SALE_COUNT+"
            } else {
                it
            }

            return ResourceUtils.getString(
                R.string.shopping_live_viewer_product_item_sale_count_format,
                saleCount
            )
        }
    }

    override fun getSmartStoreProductKeyIfNotWait(): String? {
        // The key is handed out only for items that are not waiting and are neither rentals nor
        // places; every other case gives null.
        return if (isNotWait() && !isRental() && !isPlace()) {
            key
        } else {
            null
        }
    }

    override fun getProductLink(viewerRequestInfo: ShoppingLiveViewerRequestInfo?): String {
        // Without request info no bridge URL can be built, so the raw productBridgeUrl, or "" when
        // it is null, is returned. A new NullPointerException is passed to the logger along with
        // the message.
        if (viewerRequestInfo == null) {
            ShoppingLiveViewerLogger.log(TAG, "$TAG > getProductLink > message=viewerRequestInfo is Null, url=$productBridgeUrl", NullPointerException())
            return productBridgeUrl ?: ""
        }

        return ShoppingLiveViewerUrlMaker.makeProductBridgeUrl(
            isPlace(),
            productBridgeUrl,
            viewerRequestInfo
        )
    }

    override fun getProductMoreLink(info: ShoppingLiveViewerRequestInfo?): String? {
        return super.getProductMoreLink(info)
    }

    /**
     * A null imageUrl yields an empty string rather than null.
     */
    override fun getResizedProductImageUrl(thumbNailType: ThumbnailType) = imageUrl?.appendThumbnailType(thumbNailType) ?: ""

    override fun getProductKey() = key

    override fun getOutOfStockSoonFlag(
        productStatus: IShoppingLiveViewerProductStatus?,
        viewerType: ShoppingLiveViewerType?
    ): ShoppingLiveViewerProductFlag {
        // Both the product's own almostSoldOut flag and the outside status must allow it.
        return if (isOutOfStockSoon() && productStatus?.isOutOfStockSoonVisible() == true) {
            ShoppingLiveViewerProductFlag.OUT_OF_STOCK_SOON
        } else {
            ShoppingLiveViewerProductFlag.NONE
        }
    }

    override fun getLongTypePriceOrNull(): Long? {
        // Goes through the decimal string form; a null price stays null.
        return price?.toString()?.toLongOrNull()
    }

    override fun isOutOfStockSoon(): Boolean {
        return almostSoldOut == true
    }

    override fun getNaverPayVisibility(isFromProductView: Boolean): Boolean {
        // Needs the isNpaySaving flag and the same on-sale or not-waiting rule used for discounts.
        return isNpaySaving == true && canShowProductInfo(isFromProductView)
    }

    override fun getProductThumbnailAlpha(): Float {
        // Any status other than sale, including a null status, dims the thumbnail to half opacity.
        return if (isSale()) 1.0f else 0.5f
    }

    override fun isBannerType(): Boolean {
        return super.isBannerType()
    }

    override fun isSale() = liveProductStatus?.isSale == true

    override fun getType(): String? {
        return productType?.name
    }

    override fun getDeliveryFlag(productStatus: IShoppingLiveViewerProductStatus?): ShoppingLiveViewerProductFlag {
        // Arrival guarantee is checked first, so when both it and today dispatch are allowed, only
        // ARRIVAL_GUARANTEE is returned.
        return when {
            isArrivalGuarantee() && productStatus?.isArrivalGuaranteeVisible() == true -> {
                ShoppingLiveViewerProductFlag.ARRIVAL_GUARANTEE
            }
            isTodayDispatch() && productStatus?.isShowTodayDispatch() == true -> {
                ShoppingLiveViewerProductFlag.TODAY_DISPATCH
            }
            else -> ShoppingLiveViewerProductFlag.NONE
        }
    }

    override fun isTodayDispatch() = todayDispatch == true

    override fun isArrivalGuarantee() = arrivalGuarantee == true

    /**
     * An item counts as introducing only if it is also the representative product.
     */
    override fun isIntroducing() = isRepresent() && introducing == true

    override fun isLounge(needToProductStatusCheck: Boolean, productStatus: IShoppingLiveViewerProductStatus?): Boolean {
        // When needToProductStatusCheck is false the lounge flag alone decides; otherwise the
        // outside status must also make lounge products visible.
        return this.lounge.isTrue() && (!needToProductStatusCheck || productStatus?.isLoungeProductVisible().isTrue())
    }

    override fun isProductStatusClose() = liveProductStatus?.isClose == true

    override fun getProductText(
        needToProductStatusCheck: Boolean,
        productStatus: IShoppingLiveViewerProductStatus?
    ): CharSequence {
        // Rental is checked before lounge, so a rental lounge item gets only the rental prefix.
        // Each prefix is colored over its whole length and the name is appended after it.
        return when {
            isRental() -> {
                val rentalText = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_product_rental)
                // If the colored span cannot be made, the name alone is used, and "" when the name
                // is null too.
                rentalText
                    .makeColorSpan(R.color.shopping_live_viewer_secondary_blue_400, 0, rentalText.length)
                    ?.append(name)
                    ?: name
                    ?: ""
            }
            isLounge(needToProductStatusCheck, productStatus) -> {
                val loungeText = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_product_lounge)
                loungeText
                    .makeColorSpan(R.color.shopping_live_viewer_secondary_lounge_01ac40, 0, loungeText.length)
                    ?.append(name)
                    ?: name
                    ?: ""
            }
            else -> name ?: ""
        }
    }


    override fun isValidDiscountRate(isFromProductView: Boolean): Boolean {
        // A discount shows only when the rate is set and nonzero, the item passes the view's
        // availability rule and the price is not free.
        return !discountRate.isNullOrZero() && canShowProductInfo(isFromProductView) && !isFreePrice()
    }

    override fun getDiscountPercentText(isFromProductView: Boolean): String {
        // Example: discountRate 15 gives "15%"; an invalid rate gives "".
        return if (isValidDiscountRate(isFromProductView)) "$discountRate%" else ""
    }

    override fun getProductDescription(isFromProductView: Boolean): String? {
        return super.getProductDescription(isFromProductView)
    }

    /**
     * In the product view the item must be on sale; elsewhere it is enough that it is not waiting.
     */
    private fun canShowProductInfo(isFromProductView: Boolean) = (isFromProductView && isSale()) || (!isFromProductView && isNotWait())

    private fun isNotWait() = !liveProductStatus?.isWait.isTrue()

    /**
     * Null and 0 are both treated as free, which sends getSuitablePrice to the free tag.
     */
    private fun isFreePrice() = price == null || price == 0

    private fun getMonthlyPricePrefix(): String {
        return if (rental.isTrue()) {
            ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_product_monthly)
        } else {
            ""
        }
    }

    private fun getPriceText(): String {
        // Groups thousands with the default locale, so 1234567 becomes "1,234,567" where that
        // locale uses commas.
        return String.format("%,d", price ?: 0)
    }

    private fun getRangePriceString(): String {
        // Adds " ~" only when rangePrice is true, marking the price as a starting amount.
        return if (rangePrice == true) {
            " ~"
        } else {
            ""
        }
    }
}
