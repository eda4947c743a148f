/*
 * Turns a product's nullable fields into display text: a price string with free, monthly and range
 * markers, a name prefixed by a colored lounge or rental label, and a check for whether the
 * discount rate should be shown. A not-on-sale status replaces any price text.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.contents

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveViewerLiveProductStatus
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrZero
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.makeColorSpan
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

data class ShoppingLiveViewerContentsProductResult(
    val name: String?,
    val imageUrl: String?,
    val price: Int?,
    val discountRate: Int?,
    val rangePrice: Boolean?,
    val liveProductStatus: ShoppingLiveViewerLiveProductStatus?,
    val rental: Boolean?,
    val lounge: Boolean?,
    val arrivalGuarantee: Boolean?, // 도착보장 여부
    val isLiveDiscountAble: Boolean?, // 라이브할인 여부
    val freeDelivery: Boolean?, // 무료배송 여부
    val todayDispatch: Boolean?, // 오늘출발 여부
) {
    /**
     * Empty unless rental is true, so only rental prices get the monthly prefix in front of the
     * amount.
     */
    private fun getMonthlyPricePrefix(): String =
        if (isTrue(rental)) ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_product_monthly) else ""

    private fun getRangePriceString(): String =
        if (rangePrice == true) " ~" else ""

    /**
     * Groups thousands using the default locale, and a null price prints as 0; for example, 12345
     * becomes 12,345.
     */
    fun getNumberFormattedString(): String = String.format("%,d", price ?: 0)

    fun getPriceString(): String? {
        // A product that is not on sale shows its status text instead of a price
        liveProductStatus?.takeIf { it.isNotSale }?.let { return ResourceUtils.getStringOrEmpty(it.strId) }
        // Returns null when price is null. For example, rental with price 15000 and rangePrice
        // true gives the monthly prefix, then 15,000 in the price format, then " ~".
        return price?.let { productPrice ->
            when {
                // A zero price shows the free label but keeps the range marker.
                productPrice == 0 -> ResourceUtils.getStringOrEmpty(R.string.live_item_tag_free) + getRangePriceString()
                else -> getMonthlyPricePrefix() + ResourceUtils.getString(
                    R.string.price_format_kr,
                    String.format("%,d", price ?: 0),
                ) + getRangePriceString()
            }
        }
    }

    fun getProductText(): CharSequence {
        // Lounge wins over rental when both flags are true, and the chosen label is colored across
        // its whole length.
        val rentalLabel = when {
            isTrue(lounge) -> {
                ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_product_lounge).let { loungeLabel ->
                    makeColorSpan(
                        text = loungeLabel,
                        colorId = R.color.shopping_live_viewer_lounge_recommend_product_label,
                        start = 0,
                        end = loungeLabel.length,
                    )
                }
            }

            isTrue(rental) -> {
                ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_product_rental).let { rentalLabel ->
                    makeColorSpan(
                        text = rentalLabel,
                        colorId = R.color.shopping_live_viewer_rental_recommend_product_label,
                        start = 0,
                        end = rentalLabel.length,
                    )
                }
            }

            else -> {
                null
            }
        }
        // Without a label, the plain name is returned, or an empty string when the name is null.
        return rentalLabel?.append(name) ?: (name ?: "")
    }

    fun isValidDiscountRate(): Boolean {
        // Needs a non-null, nonzero rate and a sale status; a null price still passes the price
        // check, because only 0 is excluded.
        return discountRate.isNullOrZero().not() && (liveProductStatus?.isSale == true && price != 0)
    }
}
