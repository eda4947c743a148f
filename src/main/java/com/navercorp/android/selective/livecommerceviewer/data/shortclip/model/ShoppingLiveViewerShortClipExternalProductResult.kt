/*
 * Holds one external product attached to a short clip, parsed from JSON, and turns it into the
 * display values the viewer's product list asks for through IShoppingLiveViewerProductItemDisplay.
 * Most answers depend on broadcastProductStatus and on whether the caller is the product view.
 * When the product is not on sale, or is waiting, a status string replaces the price and the
 * banner description, and the discount is hidden. Badge and flag queries return fixed NONE or
 * false values. The product key and link read global SDK config flags on every call.
 */
package com.navercorp.android.selective.livecommerceviewer.data.shortclip.model

import com.google.gson.annotations.SerializedName
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ExternalProductDomainType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ExternalProductType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveViewerLiveProductStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductItemDisplay
import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductStatus
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrZero
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.glide.ThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrlMaker
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerProductFlag

/**
 * Every field is nullable, so each display method falls back to empty text, false or the
 * free-price path. The JSON key discountPrice is read into price, so price holds the discounted
 * amount the viewer shows.
 */
data class ShoppingLiveViewerShortClipExternalProductResult(
    val productBridgeUrl: String?,
    val id: Long?,
    val shortclipId: Long?,
    val imageUrl: String?,
    val title: String?,
    @SerializedName("discountPrice")
    val price: Int?,
    val discountRate: Int?,
    val productOriginalLink: String?,
    val productStatus: ShoppingLiveViewerLiveProductStatus?,
    val broadcastProductStatus: ShoppingLiveViewerLiveProductStatus?,
    val represent: Boolean?,
    val refProductKey: String?,
    val refProductType: ExternalProductDomainType?,
    val type: ExternalProductType?,
    val rental: Boolean?,
    val monthlyPriceExpose: Boolean?,
    val rangePriceExpose: Boolean?,
    val description: String?
): IShoppingLiveViewerProductItemDisplay {
    override fun getDeliveryFlag(productStatus: IShoppingLiveViewerProductStatus?): ShoppingLiveViewerProductFlag {
        return ShoppingLiveViewerProductFlag.NONE
    }

    /**
     * With discountRate 15 and a valid rate this returns "15%". Otherwise it returns an empty
     * string, never null.
     */
    override fun getDiscountPercentText(isFromProductView: Boolean): String {
        return if (isValidDiscountRate(isFromProductView)) {
            "${discountRate}%"
        } else {
            ""
        }
    }

    override fun getNaverPayVisibility(isFromProductView: Boolean): Boolean {
        return false
    }

    override fun getOutOfStockSoonFlag(
        productStatus: IShoppingLiveViewerProductStatus?,
        viewerType: ShoppingLiveViewerType?,
    ): ShoppingLiveViewerProductFlag {
        return ShoppingLiveViewerProductFlag.NONE
    }

    /**
     * Only banners get a description, and other types get null. In the product view, any status
     * other than sale swaps in the status string. Elsewhere only the wait status does. A null
     * status that reaches the swap passes resource id 0.
     */
    override fun getProductDescription(isFromProductView: Boolean): String? {
        return if (type == ExternalProductType.BANNER) {
            val descriptionFromBanner: String? = if ((isFromProductView && isSale().not()) ||
                (isFromProductView.not() && isWait())) {
                ResourceUtils.getStringOrEmpty(broadcastProductStatus?.strId ?: 0)
            } else {
                description
            }

            descriptionFromBanner
        } else {
            null
        }
    }

    /**
     * The config flag picks between this item's own id as text and refProductKey. Either one may
     * be null.
     */
    override fun getProductKey(): String? {
        return if (ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductOnlyExpose) {
            id?.toString()
        } else {
            refProductKey
        }
    }

    override fun getProductLink(viewerRequestInfo: ShoppingLiveViewerRequestInfo?): String {
        // A missing request info is logged with a new exception for its stack trace. The raw
        // bridge URL is then returned, or an empty string if it is null.
        if (viewerRequestInfo == null) {
            ShoppingLiveViewerLogger.e(
                TAG, "TAG > getProductLink > message=viewerRequestInfo is Null, url=$productBridgeUrl",
                NullPointerException()
            )

            return productBridgeUrl ?: ""
        }

        // When the external-expose flag is set, the bridge URL is used unchanged. Otherwise the
        // URL maker builds the link, and it is told whether the product is a place.
        return if (ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose) {
            productBridgeUrl ?: ""
        } else {
            ShoppingLiveViewerUrlMaker.makeProductBridgeUrl(
                isPlace(),
                productBridgeUrl,
                viewerRequestInfo
            )
        }
    }

    override fun getProductText(
        needToProductStatusCheck: Boolean,
        productStatus: IShoppingLiveViewerProductStatus?
    ): CharSequence {
        return title ?: ""
    }

    override fun getProductThumbnailAlpha(): Float {
        // A null status counts as not on sale, so the thumbnail is dimmed to 0.5.
        return if (isSale().not()) 0.5F else 1.0F
    }

    override fun getResizedProductImageUrl(thumbNailType: ThumbnailType): String {
        return imageUrl?.appendThumbnailType(thumbNailType).orEmpty()
    }

    override fun getSuitablePrice(isFromProductView: Boolean): String {
        // Each return inside let exits the whole method with the status text. The product view
        // shows that text for any not-sale status, and other views show it only for wait. In every
        // other case the lambda yields null, and the elvis falls through to the price text. A null
        // status also falls through.
        return broadcastProductStatus?.let { status ->
            if (isFromProductView && status.isNotSale) {
                return ResourceUtils.getStringOrEmpty(status.strId)
            } else if (isFromProductView.not() && status.isWait) {
                return ResourceUtils.getStringOrEmpty(status.strId)
            }

            return@let null
        } ?: run {
            // Example: monthlyPriceExpose true, price 12000 and rangePriceExpose true give the
            // monthly prefix, then "12,000" formatted through price_format_kr, then " ~".
            if (isFreePrice()) {
                // 무료 가격 노출
                getMonthlyPricePrefix() + ResourceUtils.getStringOrEmpty(R.string.live_item_tag_free) + getRangePriceString()
            } else {
                // 월 가격 prefix + 가격 노출 + 가격 범위 suffix
                getMonthlyPricePrefix() + ResourceUtils.getString(R.string.price_format_kr, getPriceOrExtraPrice()) + getRangePriceString()
            }
        }
    }

    override fun getType(): String? {
        return type?.name
    }

    override fun isArrivalGuarantee(): Boolean {
        return false
    }

    override fun isBannerType(): Boolean {
        return type == ExternalProductType.BANNER
    }

    override fun isOnLiveDiscount(): Boolean {
        return false
    }

    override fun isOutOfStockSoon(): Boolean {
        return false
    }

    override fun isPlace(): Boolean {
        // The enum's name is matched as a string. A null refProductType becomes an empty string.
        return ShoppingLiveProductType.isPlace(refProductType?.name.orEmpty())
    }

    /**
     * A null status is treated as not closed.
     */
    override fun isProductStatusClose(): Boolean {
        return broadcastProductStatus?.isClose ?: false
    }

    override fun isRental(): Boolean {
        return rental.isTrue()
    }

    override fun isRepresent(): Boolean {
        return represent.isTrue()
    }

    override fun isShoppingLivePurchaseView(): Boolean {
        return false
    }

    override fun isTodayDispatch(): Boolean {
        return false
    }

    override fun isValidDiscountRate(isFromProductView: Boolean): Boolean {
        // All three conditions must hold. With discountRate 10 but price 0, this is false and the
        // discount text is empty.
        return discountRate.isNullOrZero().not() && canShowProductInfo(isFromProductView) && isFreePrice().not()
    }

    override fun isSale(): Boolean {
        return broadcastProductStatus?.isSale.isTrue()
    }

    private fun isWait(): Boolean {
        return broadcastProductStatus?.isWait.isTrue()
    }

    private fun isNotWait(): Boolean {
        return !isWait()
    }

    private fun isFreePrice(): Boolean {
        // A null price and a zero price are both shown as free.
        return price == null || price == 0
    }

    /**
     * Returns Any because a present price becomes grouped text such as "1,234,567" in the default
     * locale. Only a null price gives the Int 0. getSuitablePrice calls this only after the free
     * check, so price is non-null and nonzero there.
     */
    private fun getPriceOrExtraPrice(): Any {
        return price?.let {
            String.format("%,d", it)
        } ?: 0
    }

    private fun getRangePriceString(): String {
        // The comparison with true makes a null flag mean no range suffix.
        return if (rangePriceExpose == true) {
            " ~"
        } else {
            ""
        }
    }

    private fun getMonthlyPricePrefix(): String {
        return if (monthlyPriceExpose.isTrue()) {
            ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_product_monthly)
        } else {
            ""
        }
    }

    /**
     * The product view allows only the sale status. Other views allow anything except wait,
     * including a null status.
     */
    private fun canShowProductInfo(isFromProductView: Boolean): Boolean {
        return (isFromProductView && broadcastProductStatus?.isSale.isTrue()) ||
                (isFromProductView.not() && isNotWait())
    }

    companion object {
        /**
         * Used as the log tag in getProductLink.
         */
        private const val TAG = "ShoppingLiveViewerShortClipExternalProductResult"
    }
}
