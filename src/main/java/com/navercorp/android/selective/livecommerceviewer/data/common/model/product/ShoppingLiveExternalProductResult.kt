/*
 * Holds one externally sourced product, filled from JSON through Gson, and turns its nullable
 * fields into display values for product lists and the product view. Most answers depend on
 * externalProductStatus and on the isFromProductView flag: the product view checks the sale
 * status, while other screens only check the wait status. Price text is built from three parts: an
 * optional monthly prefix, then either a free tag or a formatted amount, then an optional range
 * suffix. Link and key choice read SDK-wide flags from ShoppingLiveViewerSdkConfigsManager at call
 * time. Several interface members return fixed values here or call the interface's own defaults.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.product

import com.google.gson.annotations.SerializedName
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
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
 * Every field is nullable, so the methods below supply their own fallback (false, empty text, zero
 * or null) when a value is missing.
 */
data class ShoppingLiveExternalProductResult(

    //external
    val productBridgeUrl: String?,

    //공통
    val id: Long?,
    val refProductKey: String?,
    val refProductType: ExternalProductDomainType?,
    val broadcastId: Int?,
    val imageUrl: String?,
    val title: String?,

    @SerializedName("discountPrice")
    val price: Int?,
    val discountRate: Int?,
    val externalProductStatus: ShoppingLiveViewerLiveProductStatus?,

    //전시 옵션
    val represent: Boolean?, //대표상품
    val type: ExternalProductType?, //배너, 플레이스 상품 구분
    val rental: Boolean?, //대여상품
    val monthlyPriceExpose: Boolean?, //월 할부 금액 노출 유무
    val rangePriceExpose: Boolean?, //가격 범위상품
    val description: String?, //설명
    val introducing: Boolean? //소개 중 마크
) : IShoppingLiveViewerProductItemDisplay {

    companion object {
        private const val TAG = "ShoppingLiveExternalProductResult"
    }

    /**
     * A null status counts as not waiting.
     */
    private val isWait: Boolean
        get() = externalProductStatus?.isWait.isTrue()

    /**
     * A null monthlyPriceExpose counts as false and gives an empty prefix.
     */
    private fun getMonthlyPricePrefix(): String =
        if (monthlyPriceExpose.isTrue()) ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_product_monthly)
        else ""

    /**
     * Formats with grouping in the default locale, e.g. 15000 becomes "15,000". The return type is
     * Any because the null case returns the Int 0; either value is passed as the format argument
     * of price_format_kr.
     */
    private fun getPriceOrExtraPrice(): Any {
        return price?.let { String.format("%,d", it) } ?: 0
    }

    /**
     * The comparison with true makes null behave like false.
     */
    private fun getRangePriceString(): String {
        return if (rangePriceExpose == true) " ~" else ""
    }

    /**
     * In the product view only a status marked as sale passes, and a null status fails. Elsewhere
     * any status that is not waiting passes, including null.
     */
    private fun canShowProductInfo(isFromProductView: Boolean): Boolean {
        return if (isFromProductView) {
            externalProductStatus?.isSale.isTrue()
        } else {
            !isWait
        }
    }

    override fun isPlace(): Boolean {
        // Passes the enum name, or an empty string when refProductType is null.
        return ShoppingLiveProductType.isPlace(refProductType?.name.orEmpty())
    }

    override fun getOutOfStockSoonFlag(
        productStatus: IShoppingLiveViewerProductStatus?,
        viewerType: ShoppingLiveViewerType?
    ): ShoppingLiveViewerProductFlag {
        return ShoppingLiveViewerProductFlag.NONE
    }

    override fun getDeliveryFlag(productStatus: IShoppingLiveViewerProductStatus?): ShoppingLiveViewerProductFlag {
        return ShoppingLiveViewerProductFlag.NONE
    }

    override fun isRepresent(): Boolean {
        return represent.isTrue()
    }

    override fun isRental(): Boolean {
        return rental.isTrue()
    }

    override fun isTodayDispatch(): Boolean {
        return false
    }

    override fun getResizedProductImageUrl(thumbNailType: ThumbnailType): String {
        // Gives an empty string when imageUrl is null.
        return imageUrl?.appendThumbnailType(thumbNailType) ?: ""
    }

    override fun getNaverPayVisibility(isFromProductView: Boolean): Boolean {
        return false
    }

    override fun getProductText(
        needToProductStatusCheck: Boolean,
        productStatus: IShoppingLiveViewerProductStatus?
    ): CharSequence {
        // Ignores both status arguments and returns only the title, or an empty string.
        return (title ?: "")
    }

    override fun getProductMoreLink(info: ShoppingLiveViewerRequestInfo?): String? {
        return super.getProductMoreLink(info)
    }

    override fun isBannerType(): Boolean {
        return type == ExternalProductType.BANNER
    }

    override fun getType(): String? {
        return type?.name
    }

    override fun isOnLiveDiscount(): Boolean {
        return false
    }

    override fun getProductDescription(isFromProductView: Boolean): String? {
        // Only banners get a description; every other type returns null. The free text is replaced
        // by the status string when the product view shows a product that is not on sale, or
        // another screen shows a waiting one. With a null status in the product view, resource id
        // 0 is passed to getStringOrEmpty.
        return if (type == ExternalProductType.BANNER) {
            if (
                ((isFromProductView && !isSale()) || (!isFromProductView && isWait)).not()
            ) {
                description
            } else {
                ResourceUtils.getStringOrEmpty(externalProductStatus?.strId ?: 0)
            }
        } else {
            null
        }
    }

    override fun isOutOfStockSoon(): Boolean {
        return false
    }

    override fun isProductStatusClose(): Boolean {
        return externalProductStatus?.isClose ?: false
    }

    override fun isSale(): Boolean {
        return externalProductStatus?.isSale ?: false
    }

    override fun getProductThumbnailAlpha(): Float {
        // Dims to half opacity whenever the status is missing or not on sale.
        return if (isSale()) 1.0f else 0.5f
    }

    /**
     * With a status, the price is shown in the product view unless isNotSale is set, and elsewhere
     * unless isWait is set; otherwise the status string replaces the price. Without a status the
     * price is always shown. Example: price 15000 with both expose flags true gives the monthly
     * prefix, then price_format_kr applied to "15,000", then " ~".
     */
    override fun getSuitablePrice(isFromProductView: Boolean): String {
        val status = externalProductStatus
        if (status != null) {
            if ((!isFromProductView || !status.isNotSale)
                && (isFromProductView || !status.isWait)
            ) {
                return if (isFreePrice) {
                    getMonthlyPricePrefix() +
                            ResourceUtils.getStringOrEmpty(R.string.live_item_tag_free) +
                            getRangePriceString()
                } else {
                    getMonthlyPricePrefix() +
                            ResourceUtils.getString(
                                R.string.price_format_kr,
                                getPriceOrExtraPrice()
                            ) +
                            getRangePriceString()
                }
            }
            return ResourceUtils.getStringOrEmpty(status.strId)
        }
        return if (isFreePrice) {
            getMonthlyPricePrefix() +
                    ResourceUtils.getStringOrEmpty(R.string.live_item_tag_free) +
                    getRangePriceString()
        } else {
            getMonthlyPricePrefix() + ResourceUtils.getString(
                R.string.price_format_kr,
                getPriceOrExtraPrice()
            ) + getRangePriceString()
        }
    }

    /**
     * A null price and a price of 0 are both treated as free, so the Int fallback in
     * getPriceOrExtraPrice is not reached from getSuitablePrice.
     */
    private val isFreePrice: Boolean
        get() = (price ?: 0) == 0

    override fun getDiscountPercentText(isFromProductView: Boolean): String {
        // For example, discountRate 20 gives "20%".
        return if (isValidDiscountRate(isFromProductView)) "$discountRate%" else ""
    }

    /**
     * All three checks must hold: the rate is neither null nor 0, product info may be shown for
     * this screen, and the price is not free.
     */
    override fun isValidDiscountRate(isFromProductView: Boolean): Boolean {
        return !discountRate.isNullOrZero()
                && canShowProductInfo(isFromProductView)
                && !isFreePrice
    }

    /**
     * When the request info is null, the method logs with a new NullPointerException as the trace
     * and falls back to the raw bridge URL.
     */
    override fun getProductLink(viewerRequestInfo: ShoppingLiveViewerRequestInfo?): String {
        return if (viewerRequestInfo == null) {
            ShoppingLiveViewerLogger.log(
                TAG,
                "$TAG > getProductLink > message=viewerRequestInfo is Null, url=$productBridgeUrl",
                NullPointerException()
            )
            return productBridgeUrl.orEmpty()
        } else {
            // When this SDK flag is set, the raw bridge URL is used as is. Otherwise
            // ShoppingLiveViewerUrlMaker builds the URL from the place check and the request info.
            if (ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose) {
                productBridgeUrl.orEmpty()
            } else {
                ShoppingLiveViewerUrlMaker.makeProductBridgeUrl(
                    isPlace(),
                    productBridgeUrl,
                    viewerRequestInfo
                )
            }
        }
    }

    override fun getProductKey(): String? {
        // This SDK flag picks between the record's own id, as text, and the referenced product
        // key; either one may be null.
        return if (ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductOnlyExpose) {
            id?.toString()
        } else {
            refProductKey
        }
    }

    override fun isArrivalGuarantee(): Boolean = false

    override fun isShoppingLivePurchaseView(): Boolean {
        return false
    }

    /**
     * This override and the ones after it call the interface defaults unchanged.
     */
    override fun getLongTypePriceOrNull(): Long? {
        return super.getLongTypePriceOrNull()
    }

    override fun getSmartStoreProductKeyIfNotWait(): String? {
        return super.getSmartStoreProductKeyIfNotWait()
    }

    override fun isDotBetweenReviewSaleVisible(): Boolean {
        return super.isDotBetweenReviewSaleVisible()
    }

    override fun getReviewCountString(): String? {
        return super.getReviewCountString()
    }

    override fun getSaleCountString(): String? {
        return super.getSaleCountString()
    }

    override fun hasReviewOrSaleCount(): Boolean {
        return super.hasReviewOrSaleCount()
    }

    override fun isLounge(isFromProductView: Boolean, productStatus: IShoppingLiveViewerProductStatus?): Boolean {
        return super.isLounge(isFromProductView, productStatus)
    }

    /**
     * A null value counts as not introducing.
     */
    override fun isIntroducing(): Boolean = introducing ?: false

}
