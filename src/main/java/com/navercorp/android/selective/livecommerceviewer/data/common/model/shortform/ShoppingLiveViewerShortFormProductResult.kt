/*
 * Adapts a short-form product response to IShoppingLiveViewerProductDisplay: the products list
 * feeds the product queries and the optional banner feeds the banner queries. Counts come from the
 * size of products, with null read as zero. The status is fixed to OPENED and lounge is always
 * false. URL getters wrap links with ShoppingLiveViewerUrlMaker.makeProductBridgeUrl when request
 * info is given. Otherwise they log a NullPointerException instance without throwing it and fall
 * back.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setQueryParameterIfNotBlank
import com.navercorp.android.selective.livecommerceviewer.tools.glide.ThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrlMaker

data class ShoppingLiveViewerShortFormProductResult(
    val pollingIntervalInMillis: Int?,
    val banner: ShoppingLiveViewerShortFormBannerResult?,
    val products: List<ShoppingLiveViewerShortFormProductItemResult>?,
): IShoppingLiveViewerProductDisplay {
    companion object {
        val TAG: String = ShoppingLiveViewerShortFormProductResult::class.java.simpleName
    }

    /**
     * A null list becomes a new empty list, so callers can iterate without a null check.
     */
    override fun getDisplayProductList(): List<IShoppingLiveViewerProductItemDisplay> {
        return this.products ?: mutableListOf()
    }

    override fun getProductStatus(): IShoppingLiveViewerProductStatus {
        return ShoppingLiveViewerShortFormStatus.OPENED
    }

    override fun isLounge(): Boolean {
        return false
    }

    override fun getProductTabProductCount(): Int {
        return this.products?.size ?: 0
    }

    /**
     * Items with represent == true win, and if none is marked the first product stands alone.
     * Example: [A, B marked, C] gives [B], while [A, B] with neither marked gives [A]. A null or
     * empty list gives an empty list.
     */
    override fun getRepresentProductList(): List<IShoppingLiveViewerProductItemDisplay> {
        val productList = this.products
        return if (productList.isNullOrEmpty()) {
            mutableListOf()
        } else {
            val representProductList = productList.filter { it.represent == true }
            representProductList.ifEmpty {
                mutableListOf(productList.first())
            }
        }
    }

    /**
     * Needs two or more products, while isBannerMoreVisible below needs only one.
     */
    override fun isProductMoreVisible(): Boolean {
        return getProductTabProductCount() > 1
    }

    override fun hasBanner(): Boolean = banner.isValidBanner()

    override fun hasBannerOrProduct(): Boolean {
        return hasBanner() || getProductTabProductCount() > 0
    }

    override fun isBannerMoreVisible(): Boolean {
        return getProductTabProductCount() >= 1
    }

    override fun getBannerTitle(): String? {
        return banner?.title
    }

    override fun getBannerSubTitle(): String? {
        return banner?.subTitle
    }

    override fun getBannerUrl(viewerRequestInfo: ShoppingLiveViewerRequestInfo?): String? {
        return if (viewerRequestInfo == null) {
            ShoppingLiveViewerLogger.log(
                TAG,
                "ProductModule > $TAG > getBannerUrl > message=viewerRequestInfo is Null, url =${banner?.link}",
                NullPointerException()
            )
            // Without request info the raw banner link is returned unwrapped, or an empty string
            // when there is no banner or link.
            banner?.link ?: ""
        } else {
            ShoppingLiveViewerUrlMaker.makeProductBridgeUrl(
                false,
                banner?.link,
                viewerRequestInfo
            )
        }
    }

    override fun getBannerMoreUrl(viewerRequestInfo: ShoppingLiveViewerRequestInfo?): String {
        return if (viewerRequestInfo == null) {
            ShoppingLiveViewerLogger.log(
                TAG,
                "ProductModule > $TAG > getBannerMoreUrl > message=viewerRequestInfo is Null",
                NullPointerException()
            )
            ""
        } else {
            // The more URL points at the short clip page for this viewer id with tr attached, then
            // is wrapped like the banner link.
            val fullProductUrl = ShoppingLiveViewerUrl.shortClipUrl(viewerRequestInfo.getViewerId())
                .setQueryParameterIfNotBlank("tr", viewerRequestInfo.getTr())

            ShoppingLiveViewerUrlMaker.makeProductBridgeUrl(
                false,
                fullProductUrl,
                viewerRequestInfo
            )
        }
    }

    override fun getBannerImageUrl(thumbnailType: ThumbnailType): String? {
        // Null when the banner or its image is null; otherwise the image URL gets the thumbnail
        // type appended.
        return banner?.image?.appendThumbnailType(thumbnailType)
    }

    override fun hasPlaceProduct(): Boolean {
        // An empty or null product list gives false.
        return getDisplayProductList().any { it.isPlace() }.isTrue()
    }
}
