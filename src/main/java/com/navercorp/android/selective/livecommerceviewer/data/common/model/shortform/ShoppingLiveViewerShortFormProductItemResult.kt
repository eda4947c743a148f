/*
 * Wraps one short-form product's nullable server fields and turns them into what a product row
 * shows: thumbnail opacity, bridge links, the name with a colored prefix, price and discount text,
 * and flags. Most display choices depend on liveProductStatus, read through isSale, isNotWait and
 * canShowProductInfo, and on whether the caller is the product view. Price text is built from the
 * amount, a monthly prefix for rentals and a range suffix. isOnLiveDiscount,
 * isShoppingLivePurchaseView and isTodayDispatch always return false, and getDeliveryFlag always
 * returns NONE.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveViewerLiveProductStatus
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrZero
import com.navercorp.android.selective.livecommerceviewer.tools.extension.makeColorSpan
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.glide.ThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrlMaker
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerProductFlag

/**
 * Every field is nullable, so each accessor supplies its own default; flags compared with == true
 * count null as false.
 */
data class ShoppingLiveViewerShortFormProductItemResult(
    val key: String?,
    val name: String?,
    val imageUrl: String?,
    val productBridgeUrl: String?,
    val price: Int?,
    val discountRate: Int?,
    val liveProductStatus: ShoppingLiveViewerLiveProductStatus?,
    val rangePrice: Boolean?,
    val productType: ShoppingLiveViewerShortFormProductType?,
    val represent: Boolean?,
    val activeLiveDiscount: Boolean?,
    val shoppingLivePurchaseView: Boolean?,
    val isNpaySaving: Boolean?,
    val arrivalGuarantee: Boolean?,
    val getOutOfStockSoonFlag: Boolean?,
    val rental: Boolean?,
    val lounge: Boolean?,
    val introducing: Boolean?,
    val almostSoldOut: Boolean?,
) : IShoppingLiveViewerProductItemDisplay {

    override fun getProductThumbnailAlpha(): Float {
        // A missing status counts as not on sale, so the thumbnail is drawn at half opacity.
        return if (isSale()) 1.0f else 0.5f
    }

    override fun getProductKey(): String? = key

    override fun getResizedProductImageUrl(thumbNailType: ThumbnailType): String {
        // A missing image URL gives an empty string, never null.
        return imageUrl?.appendThumbnailType(thumbNailType) ?: ""
    }

    override fun isPlace(): Boolean {
        return (productType == ShoppingLiveViewerShortFormProductType.PLACE)
    }

    override fun getProductLink(viewerRequestInfo: ShoppingLiveViewerRequestInfo?): String {
        if (viewerRequestInfo == null) {
            // The NullPointerException is created only so the log carries a stack trace; nothing
            // is thrown.
            ShoppingLiveViewerLogger.w(
                TAG,
                "ProductModule > ${TAG} > getProductLink > message=viewerRequestInfo == null, url=$productBridgeUrl",
                NullPointerException()
            )
            // Without request info the raw bridge URL comes back unwrapped, or an empty string if
            // that is also missing.
            return productBridgeUrl ?: ""
        }

        return ShoppingLiveViewerUrlMaker.makeProductBridgeUrl(
            isPlace(),
            productBridgeUrl,
            viewerRequestInfo,
        )
    }

    override fun getProductMoreLink(viewerRequestInfo: ShoppingLiveViewerRequestInfo?): String {
        if (viewerRequestInfo == null) {
            ShoppingLiveViewerLogger.w(
                TAG,
                "ProductModule > ${TAG} > getProductMoreLink > message=viewerRequestInfo is Null",
                NullPointerException()
            )
            return ""
        }

        // The more link ignores this product's own URL and points at the viewer's product list,
        // built from the viewer id and tr.
        val url = ShoppingLiveViewerUrl.productsUrl(
            viewerRequestInfo.getViewerId(),
            viewerRequestInfo.getTr()
        )

        return ShoppingLiveViewerUrlMaker.makeProductBridgeUrl(
            false,
            url,
            viewerRequestInfo,
        )
    }

    override fun isRental(): Boolean {
        return rental.isTrue()
    }

    override fun isLounge(
        needToProductStatusCheck: Boolean,
        productStatus: IShoppingLiveViewerProductStatus?,
    ): Boolean {
        // When needToProductStatusCheck is false, the lounge flag alone decides; when true, a
        // status must also be present and report lounge visibility, so a null status gives false.
        return lounge.isTrue() &&
            (!needToProductStatusCheck || productStatus?.isLoungeProductVisible().isTrue())
    }

    override fun isOnLiveDiscount(): Boolean {
        return false
    }

    override fun isIntroducing(): Boolean {
        // An introducing flag counts only for the representative product.
        return isRepresent() && introducing == true
    }

    override fun isShoppingLivePurchaseView(): Boolean {
        return false
    }

    override fun getNaverPayVisibility(isFromProductView: Boolean): Boolean {
        return isNpaySaving == true && canShowProductInfo(isFromProductView)
    }

    override fun getProductText(
        needToProductStatusCheck: Boolean,
        productStatus: IShoppingLiveViewerProductStatus?,
    ): CharSequence {
        // Rental is checked before lounge, so a product with both flags gets only the rental
        // prefix. The prefix label is colored across its whole length and the name is appended; if
        // makeColorSpan returns null, the plain name is used instead.
        return when {
            rental.isTrue() -> {
                val productName =
                    ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_product_rental)

                productName.makeColorSpan(
                    R.color.shopping_live_viewer_secondary_blue_400,
                    0,
                    productName.length,
                )?.append(name) ?: name ?: ""
            }
            lounge.isTrue() -> {
                val productName =
                    ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_product_lounge)

                productName.makeColorSpan(
                    R.color.shopping_live_viewer_secondary_lounge_01ac40,
                    0,
                    productName.length,
                )?.append(name) ?: name ?: ""
            }
            else -> {
                name ?: ""
            }
        }
    }

    override fun getSuitablePrice(isFromProductView: Boolean): String {
        liveProductStatus?.let { nonNullValue ->
            if (isFromProductView && nonNullValue.isNotSale) {
                return ResourceUtils.getStringOrEmpty(nonNullValue.strId)
            }
            if (isFromProductView.not() && nonNullValue.isWait) {
                return ResourceUtils.getStringOrEmpty(nonNullValue.strId)
            }
        }

        // For example, price 12000 with rental and rangePrice both true gives the monthly prefix,
        // the price_format_kr string filled with "12,000", then " ~". A null or zero price shows
        // the free tag, still followed by " ~" when rangePrice is true.
        return if (isFreePrice()) {
            "${ResourceUtils.getStringOrEmpty(R.string.live_item_tag_free)}${getRangePriceString()}"
        } else {
            "${getMonthlyPricePrefix()}${
                ResourceUtils.getString(R.string.price_format_kr, getPriceText())
            }${getRangePriceString()}"
        }
    }

    override fun getOutOfStockSoonFlag(
        productStatus: IShoppingLiveViewerProductStatus?,
        viewerType: ShoppingLiveViewerType?,
    ): ShoppingLiveViewerProductFlag {
        return when {
            // Both the product's almost-sold-out flag and the status's visibility are required;
            // viewerType is not consulted.
            isOutOfStockSoon() && productStatus?.isOutOfStockSoonVisible() == true -> {
                ShoppingLiveViewerProductFlag.OUT_OF_STOCK_SOON
            }
            else -> {
                ShoppingLiveViewerProductFlag.NONE
            }
        }
    }

    override fun getDeliveryFlag(
        productStatus: IShoppingLiveViewerProductStatus?,
    ): ShoppingLiveViewerProductFlag {
        return ShoppingLiveViewerProductFlag.NONE
    }

    private fun getPriceText(): String {
        // Uses the default locale's grouping, so 1234567 becomes "1,234,567" in an English locale;
        // a null price formats as "0".
        return String.format("%,d", (price ?: 0))
    }

    private fun getMonthlyPricePrefix(): String {
        return if (rental.isTrue()) {
            ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_product_monthly)
        } else {
            ""
        }
    }

    private fun getRangePriceString(): String {
        return if (rangePrice == true) " ~" else ""
    }

    override fun isTodayDispatch(): Boolean {
        return false
    }

    override fun isArrivalGuarantee(): Boolean {
        return arrivalGuarantee == true
    }

    override fun getDiscountPercentText(isFromProductView: Boolean): String {
        // A discountRate of 15 gives "15%"; when the rate is hidden, the text is empty.
        return if (isValidDiscountRate(isFromProductView)) "$discountRate%" else ""
    }

    override fun isOutOfStockSoon(): Boolean {
        return this.almostSoldOut == true
    }

    override fun getLongTypePriceOrNull(): Long? {
        // Converts through a string, so a null price stays null.
        return price?.toString()?.toLongOrNull()
    }

    override fun isRepresent(): Boolean {
        return represent.isTrue()
    }

    override fun isProductStatusClose(): Boolean {
        return liveProductStatus?.isClose ?: false
    }

    override fun isValidDiscountRate(isFromProductView: Boolean): Boolean {
        // Discount is hidden when the rate is null or zero, when the status hides product info, or
        // when the price is free.
        return !discountRate.isNullOrZero() && canShowProductInfo(isFromProductView) && !isFreePrice()
    }

    override fun isSale(): Boolean {
        return liveProductStatus?.isSale ?: false
    }

    private fun isNotWait(): Boolean {
        return liveProductStatus?.isWait.isTrue().not()
    }

    private fun canShowProductInfo(isFromProductView: Boolean): Boolean {
        // The product view shows info only for products on sale, while other views only exclude
        // waiting products, which makes the check looser outside the product view.
        return (isFromProductView && isSale()) || (isFromProductView.not() && isNotWait())
    }

    private fun isFreePrice(): Boolean {
        // A null price is treated the same as zero, so such products never show a formatted
        // amount.
        return price == null || price == 0
    }

    companion object {
        /**
         * Used as the log tag in both link methods.
         */
        val TAG: String = ShoppingLiveViewerShortFormProductItemResult::class.java.simpleName
    }
}
