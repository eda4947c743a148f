/*
 * Decides whether a product's maximum discount price should be shown, and picks the localized
 * banner title for it. getMaxDiscountPriceTitle first checks the price through
 * getValidMaxDiscountPriceOrNull. It then chooses a string resource, and it falls back to the
 * default title if that fails.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.product

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

data class ShoppingLiveProductMaxDiscountResult(
    val productNo: Long?,
    val discountPrice: Long?,
) {
    fun getMaxDiscountPriceTitle(isFromProductView: Boolean = false, price: Long?): String {
        val maxPrice = getValidMaxDiscountPriceOrNull(price) ?: return ""
        return runCatching {
            if (!isFromProductView || maxPrice == 0L) {
                R.string.shopping_live_viewer_product_banner_max_discount_title
            } else {
                // Count digits of the price, stopping at 9
                val coupon = mutableListOf<Long>()
                var removeZeroPrice = maxPrice
                // The loop stops after nine digits, so coupon.size reaches 9 only for prices of
                // 100,000,000 or more. For example, 123456789 gets the plain discount title, while
                // 99999999 gets the max title.
                while (removeZeroPrice > 0) {
                    coupon.add(removeZeroPrice % 10)
                    removeZeroPrice /= 10
                    if (coupon.size == 9) {
                        break
                    }
                }
                if (coupon.size < 9) {
                    R.string.shopping_live_viewer_product_banner_max_discount_title
                } else {
                    R.string.shopping_live_viewer_product_banner_discount_title
                }
            }
        }.mapCatching {
            ResourceUtils.getStringOrEmpty(it)
        }.getOrElse { throwable ->
            ShoppingLiveViewerLogger.error(TAG, "getMaxDiscountPriceTitle() ==> ", throwable)
            // Any error from choosing or looking up the resource is logged, and the default
            // max-discount title is used instead.
            ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_product_banner_max_discount_title)
        }
    }

    fun getValidMaxDiscountPriceOrNull(price: Long?): Long? {
        val maxDiscountPrice = discountPrice ?: return null
        val normalDiscountPrice = price ?: return null
        // Returns the max discount only when it is strictly below the given price. For example,
        // 900 against 1000 gives 900, but 1000 against 1000 gives null.
        return maxDiscountPrice.takeIf { normalDiscountPrice > maxDiscountPrice }
    }

    companion object {
        private const val TAG = "ShoppingLiveProductMaxDiscountResult"
    }
}
