/*
 * Holds one product shown in the live-commerce viewer and turns its raw, mostly nullable fields
 * into display values: price text, discount text, flags, thumbnail alpha and the product link. The
 * two newInstance factories build it from another product result or from an external product, and
 * copyFromSessionIo merges a socket update into a new copy. Most display methods depend on
 * broadcastProductStatus through isSale, isNotWait and canShowProductInfo, and several take an
 * external IShoppingLiveViewerProductStatus that decides whether a flag may appear at all. The
 * only state that changes after construction is productBridgeUrl, which
 * updateProductBridgeUrlTrCode rewrites in place and getProductLink reads.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.product

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductItemDisplay
import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductStatus
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveSessionIoProductResult
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrZero
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.makeColorSpan
import com.navercorp.android.selective.livecommerceviewer.tools.extension.updateUrlParameter
import com.navercorp.android.selective.livecommerceviewer.tools.glide.ThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrlMaker
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerProductFlag

/**
 * productBridgeUrl is a private var in the primary constructor, so it takes part in equals,
 * hashCode and copy; rewriting it through updateProductBridgeUrlTrCode changes this instance's
 * equality, while copies made earlier keep the old URL.
 */
data class ShoppingLiveProductResult(
    val key: String? = "",
    val name: String? = "",
    val image: String? = "",
    val brandName: String? = "",
    val mallName: String? = "",
    val price: Int? = 0,
    val represent: Boolean? = false,
    val discountRate: Int? = 0,
    val specialPrice: Int? = 0,
    val zzim: Boolean? = false,
    val liveDiscountProductPeriodType: LiveDiscountProductPeriodType? = LiveDiscountProductPeriodType.NONE,
    val liveDiscountEndDate: String? = "",
    val broadcastProductStatus: ShoppingLiveViewerLiveProductStatus? = null,
    val rangePrice: Boolean? = false,
    val productType: String? = "",
    val isNpaySaving: Boolean? = false,
    private var productBridgeUrl: String? = null,
    val activeLiveDiscount: Boolean? = false,
    val shoppingLivePurchaseView: Boolean? = null,
    val todayDispatch: Boolean? = false,
    val almostSoldOut: Boolean? = false,
    val arrivalGuarantee: Boolean? = false,
    val rental: Boolean? = false,
    val lounge: Boolean? = false,
    val introducing: Boolean? = false,
    val rightLayerCategoryName: String? = "",
    val reviewCount: Long? = null,
    val saleCount: Int? = null,
) : IShoppingLiveViewerProductItemDisplay {

    companion object {
        private const val TAG = "ShoppingLiveProductResult"

        /**
         * Counts above this are shown as "999+" rather than the exact number, so 1000 and 50000
         * give the same text.
         */
        private const val UPPER_LIMIT_OF_REVIEW_AND_SALE_COUNT = 999

        /**
         * Carries over only key, name, image, brandName, mallName, price and represent; everything
         * else takes its default, so broadcastProductStatus and productBridgeUrl are null,
         * isSale() is false and the thumbnail alpha is 0.5.
         */
        fun newInstance(result: ShoppingLiveProductResult): ShoppingLiveProductResult {
            return ShoppingLiveProductResult(
                key = result.key,
                name = result.name,
                image = result.image,
                brandName = result.brandName,
                mallName = result.mallName,
                price = result.price,
                represent = result.represent
            )
        }

        /**
         * A null title or imageUrl becomes an empty string, and productType is the enum constant's
         * name, which isPlace() later checks through ShoppingLiveProductType.
         */
        fun newInstance(externalProductResult: ShoppingLiveExternalProductResult): ShoppingLiveProductResult {
            return ShoppingLiveProductResult(
                key = externalProductResult.getProductKey(),
                name = externalProductResult.title ?: "",
                image = externalProductResult.imageUrl ?: "",
                price = externalProductResult.price,
                represent = externalProductResult.represent,
                discountRate = externalProductResult.discountRate,
                broadcastProductStatus = externalProductResult.externalProductStatus,
                productType = externalProductResult.refProductType?.name ?: "",
                productBridgeUrl = externalProductResult.productBridgeUrl
            )
        }
    }

    /**
     * In the product view info is shown only while the status is on sale; elsewhere it is shown
     * unless the status is waiting, so a null status passes outside the product view but fails
     * inside it.
     */
    private fun canShowProductInfo(isFromProductView: Boolean): Boolean {
        return when {
            isFromProductView && isSale() -> true
            !isFromProductView && isNotWait() -> true
            else -> false
        }
    }

    // Takes the socket item's values, keeping brandName, zzim, shoppingLivePurchaseView and the review/sale info
    fun copyFromSessionIo(newItem: ShoppingLiveSessionIoProductResult): ShoppingLiveProductResult {
        // copy returns a new instance and leaves the receiver untouched; rightLayerCategoryName is
        // also kept from the receiver because it is not passed here.
        return copy(
            key = newItem.key,
            name = newItem.name,
            image = newItem.image,
            mallName = newItem.mallName,
            price = newItem.price,
            represent = newItem.represent,
            discountRate = newItem.discountRate,
            specialPrice = newItem.specialPrice,
            liveDiscountProductPeriodType = newItem.liveDiscountProductPeriodType,
            liveDiscountEndDate = newItem.liveDiscountEndDate,
            broadcastProductStatus = newItem.broadcastProductStatus,
            rangePrice = newItem.rangePrice,
            productType = newItem.productType,
            isNpaySaving = newItem.isNpaySaving,
            productBridgeUrl = newItem.productBridgeUrl,
            activeLiveDiscount = newItem.activeLiveDiscount,
            todayDispatch = newItem.todayDispatch,
            almostSoldOut = newItem.almostSoldOut,
            arrivalGuarantee = newItem.arrivalGuarantee,
            rental = newItem.rental,
            lounge = newItem.lounge,
            introducing = newItem.introducing
        )
    }

    override fun getProductKey(): String? {
        return key
    }

    override fun getProductLink(viewerRequestInfo: ShoppingLiveViewerRequestInfo?): String? {
        // With no request info the bridge URL cannot be built, so a fresh NullPointerException is
        // logged only to record a stack trace, and the stored URL, or an empty string, is returned
        // unchanged.
        if (viewerRequestInfo == null) {
            ShoppingLiveViewerLogger.error(
                tag = TAG,
                message = "$TAG > getProductLink > message=viewerRequestInfo is Null, url=${productBridgeUrl}",
                throwable = NullPointerException()
            )

            return productBridgeUrl ?: ""
        }
        // isPlace() is passed so the URL maker can build the link differently for place-type
        // products.
        return ShoppingLiveViewerUrlMaker.makeProductBridgeUrl(
            isPlace = isPlace(),
            productBridgeUrl = productBridgeUrl,
            viewerRequestInfo = viewerRequestInfo
        )
    }

    override fun getProductThumbnailAlpha(): Float {
        // 상품판매 상태가 아니면 thumbnail alpha 50%
        return if (isSale()) 1.0f else 0.5f
    }

    override fun getResizedProductImageUrl(thumbNailType: ThumbnailType): String {
        // A null image gives an empty string instead of a URL with a thumbnail suffix.
        return image?.appendThumbnailType(thumbNailType) ?: ""
    }

    override fun getSmartStoreProductKeyIfNotWait(): String? {
        // Returns the key only for products that are not waiting, not rental and not place; a
        // rental product always gets null whatever its status.
        return if (isNotWait() && !isRental() && !isPlace()) key else null
    }

    override fun hasReviewOrSaleCount(): Boolean {
        return reviewCount != null || saleCount != null
    }

    override fun getReviewCountString(): String? {
        // A null count returns null rather than formatted text, which callers can pair with
        // hasReviewOrSaleCount.
        val reviewCount = this.reviewCount ?: return null

        // For example, 1500 becomes the string "999+" and 42 stays the Long 42; both are passed as
        // the format argument, so the resource format has to accept either type.
        val updatedReviewCount = if (reviewCount > UPPER_LIMIT_OF_REVIEW_AND_SALE_COUNT) {
            "${UPPER_LIMIT_OF_REVIEW_AND_SALE_COUNT}+"
        } else {
            reviewCount
        }

        return ResourceUtils.getString(
            R.string.shopping_live_viewer_product_item_review_count_format,
            updatedReviewCount
        )
    }

    override fun getSaleCountString(): String? {
        // Same capping as the review count: a sale count of 999 prints as 999 and 1000 prints as
        // "999+".
        val saleCount = this.saleCount ?: return null

        val updatedSaleCount = if (saleCount > UPPER_LIMIT_OF_REVIEW_AND_SALE_COUNT) {
            "${UPPER_LIMIT_OF_REVIEW_AND_SALE_COUNT}+"
        } else {
            saleCount
        }

        return ResourceUtils.getString(
            R.string.shopping_live_viewer_product_item_sale_count_format,
            updatedSaleCount
        )
    }

    private fun getPriceByNumberFormatOrZero(): Any {
        // A non-null price such as 12000 becomes "12,000", with grouping from the default locale;
        // a null price gives the Int 0. The return type is Any so either can be the format
        // argument.
        return price?.let { String.format("%,d", price) } ?: 0
    }

    override fun getSuitablePrice(isFromProductView: Boolean): String? {
        val productStatus = this.broadcastProductStatus
        // A status text replaces the price: in the product view for any not-on-sale status, and
        // elsewhere only for a waiting status.
        if (productStatus != null) {
            if (isFromProductView && productStatus.isNotSale) {
                return ResourceUtils.getStringOrEmpty(productStatus.strId)
            }

            if (!isFromProductView && productStatus.isWait) {
                return ResourceUtils.getStringOrEmpty(productStatus.strId)
            }
        }

        if (isPlace()) {
            // Outside the product view a not-on-sale place with no price is not caught above, so
            // it gets an empty string here instead of a price.
            if (this.broadcastProductStatus?.isNotSale.isTrue() && price == null) {
                return ""
            }
        }

        // Example: price 12000, rental true, rangePrice true gives the monthly prefix, then the
        // formatted "12,000" price, then " ~"; price 0 or null gives the free tag followed by the
        // same range suffix.
        return when {
            isFreePrice() -> {
                "${ResourceUtils.getStringOrEmpty(R.string.live_item_tag_free)}${getRangePriceString()}"
            }
            else -> {
                "${getMonthlyPricePrefix()}${ResourceUtils.getString(R.string.price_format_kr, getPriceByNumberFormatOrZero())}${getRangePriceString()}"
            }
        }
    }

    private fun getRangePriceString(): String {
        // The trailing " ~" marks a price that is a lower bound; only an explicit true adds it, so
        // null counts as no range.
        return if (rangePrice == true) {
            " ~"
        } else {
            ""
        }
    }

    private fun getMonthlyPricePrefix(): String {
        return if (rental.isTrue()) {
            ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_product_monthly)
        } else {
            ""
        }
    }

    private fun isFreePrice(): Boolean {
        // Both null and 0 count as free, so a missing price never prints as a zero amount.
        return this.price == null || this.price == 0
    }

    override fun isRepresent(): Boolean {
        return represent.isTrue()
    }

    override fun isSale(): Boolean {
        return broadcastProductStatus?.isSale ?: false
    }

    private fun isNotWait(): Boolean {
        // A null status counts as not waiting, because isTrue() on null is false and is then
        // negated.
        return broadcastProductStatus?.isWait.isTrue().not()
    }

    override fun isOnLiveDiscount(): Boolean {
        // The live-discount badge is hidden whenever the SDK config sets
        // isSolutionExternalProductExpose, whatever activeLiveDiscount says.
        return activeLiveDiscount.isTrue() && !ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose
    }

    override fun isOutOfStockSoon(): Boolean {
        return almostSoldOut == true
    }

    override fun isProductStatusClose(): Boolean {
        return broadcastProductStatus?.isClose ?: false
    }

    override fun isValidDiscountRate(isFromProductView: Boolean): Boolean {
        // All three must hold: a non-zero rate, a status that allows product info in this view,
        // and a non-free price; a 10% rate on a 0 price is not shown.
        return !discountRate.isNullOrZero() &&
                canShowProductInfo(isFromProductView) &&
                !isFreePrice()
    }

    override fun isShoppingLivePurchaseView(): Boolean {
        return shoppingLivePurchaseView ?: false
    }

    override fun isArrivalGuarantee(): Boolean {
        return arrivalGuarantee ?: false == true
    }

    override fun isTodayDispatch(): Boolean {
        return todayDispatch ?: false == true
    }

    override fun isRental(): Boolean {
        return rental.isTrue()
    }

    override fun isLounge(needToProductStatusCheck: Boolean, productStatus: IShoppingLiveViewerProductStatus?): Boolean {
        // When needToProductStatusCheck is true, a null productStatus hides the lounge mark,
        // because isTrue() on null is false.
        return lounge.isTrue() && (!needToProductStatusCheck || productStatus?.isLoungeProductVisible().isTrue())
    }

    override fun isPlace(): Boolean {
        return ShoppingLiveProductType.isPlace(productType)
    }

    override fun getNaverPayVisibility(isFromProductView: Boolean): Boolean {
        return isNpaySaving == true &&
                canShowProductInfo(isFromProductView) &&
                !ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose
    }

    override fun isIntroducing(): Boolean {
        return introducing ?: false
    }

    override fun getLongTypePriceOrNull(): Long? {
        // Widens the Int price to Long through its string form; a null price gives null.
        return price?.toString()?.toLongOrNull()
    }

    fun toJsonObject(): JsonObject {
        // Gson serializes fields by reflection, so the private productBridgeUrl is included and
        // null fields are left out by default; a new Gson is built on each call.
        return GsonBuilder().create().toJsonTree(this).asJsonObject
    }

    override fun getProductText(needToProductStatusCheck: Boolean, productStatus: IShoppingLiveViewerProductStatus?): CharSequence {
        val productName: CharSequence = name ?: ""

        // Rental or lounge flag is put in front of the product name
        when {
            // Rental is checked first, so a product that is both rental and lounge gets only the
            // rental flag.
            isRental() -> {
                val txtRental = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_product_rental)

                // The whole flag text is coloured, and the name is appended after it with no
                // separator; if makeColorSpan yields null, the plain name is returned.
                val rentalFlag = txtRental.makeColorSpan(
                    R.color.shopping_live_viewer_secondary_blue_400,
                    0,
                    txtRental.length
                )
                return rentalFlag?.append(productName) ?: productName
            }

            isLounge(needToProductStatusCheck, productStatus) -> {
                val txtLounge = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_product_lounge)

                // Same pattern as the rental flag, with the lounge colour.
                val loungeFlag = txtLounge.makeColorSpan(
                    R.color.shopping_live_viewer_secondary_lounge_01ac40,
                    0,
                    txtLounge.length
                )
                return loungeFlag?.append(productName) ?: productName
            }
        }

        return productName
    }

    override fun getDiscountPercentText(isFromProductView: Boolean): String? {
        // A rate of 15 gives "15%"; when the rate is not valid the result is an empty string, not
        // null.
        return if (isValidDiscountRate(isFromProductView)) {
            "$discountRate%"
        } else {
            ""
        }
    }

    override fun getOutOfStockSoonFlag(
        productStatus: IShoppingLiveViewerProductStatus?,
        viewerType: ShoppingLiveViewerType?
    ): ShoppingLiveViewerProductFlag {
        // The badge is limited to LIVE and SHORT_CLIP viewers; a null viewerType never shows it.
        val shouldExpose = viewerType == ShoppingLiveViewerType.LIVE || viewerType == ShoppingLiveViewerType.SHORT_CLIP

        // The item must be almost sold out, the external status must allow the flag (a null status
        // does not), and the viewer type must qualify.
        return if (isOutOfStockSoon() && productStatus?.isOutOfStockSoonVisible().isTrue() && shouldExpose) {
            ShoppingLiveViewerProductFlag.OUT_OF_STOCK_SOON
        } else {
            ShoppingLiveViewerProductFlag.NONE
        }
    }

    override fun getDeliveryFlag(productStatus: IShoppingLiveViewerProductStatus?): ShoppingLiveViewerProductFlag {
        return when {
            // Arrival guarantee has priority, so an item flagged for both gets only
            // ARRIVAL_GUARANTEE, and only when the status allows it; otherwise today dispatch is
            // tried.
            isArrivalGuarantee() && productStatus?.isArrivalGuaranteeVisible().isTrue() -> {
                ShoppingLiveViewerProductFlag.ARRIVAL_GUARANTEE
            }

            isTodayDispatch() && productStatus?.isShowTodayDispatch().isTrue() -> {
                ShoppingLiveViewerProductFlag.TODAY_DISPATCH
            }

            else -> {
                ShoppingLiveViewerProductFlag.NONE
            }
        }
    }

    fun updateProductBridgeUrlTrCode(trCode: String?) {
        // A null or empty code leaves the bridge URL as it is and only logs.
        if (trCode.isNullOrEmpty()) {
            ShoppingLiveViewerLogger.debug(
                tag = TAG,
                message = "ShoppingLiveProductResult > updateProductBridgeUrlTrCode(): trCode 파라미터 = $trCode trCode is null or Empty"
            )
            return
        }

        // Sets the "tr" query parameter on the current URL; a second call works on the already
        // updated URL.
        val updatedProductBridgeUrl = productBridgeUrl.updateUrlParameter("tr", trCode)
        ShoppingLiveViewerLogger.debug(
            tag = TAG, message = "데이터확인 ShoppingLiveProductResult > updateProductBridgeUrlTrCode(): \n" +
                    "trCode 파라미터 = $trCode, \n" +
                    "productBridgeUrl= $productBridgeUrl, \n" +
                    "updatedProductBridgeUrl= $updatedProductBridgeUrl"
        )
        // Changes this instance in place, so later getProductLink calls use the new URL while
        // copies made earlier do not.
        productBridgeUrl = updatedProductBridgeUrl
    }
}
