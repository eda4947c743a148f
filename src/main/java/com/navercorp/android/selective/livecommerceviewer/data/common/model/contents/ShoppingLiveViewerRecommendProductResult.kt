/*
 * Holds one recommended product's nullable fields and derives display text from them. It builds a
 * price string from an optional monthly prefix, a grouped amount and a range suffix, a name that
 * may start with a colored label, and a check on whether to show the discount. Methods read only
 * constructor values, so call order does not matter.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.contents

import android.text.SpannableStringBuilder
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrZero
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.makeColorSpan
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

data class ShoppingLiveViewerRecommendProductResult(
    val isLiveDiscountAble: Boolean?,
    val imageUrl: String?,
    val linkUrl: String?,
    val price: Int?,
    val discountRate: Int?,
    val name: String?,
    val channelName: String?,
    val recommendReason: String?,
    val key: String?,
    val productType: String?,
    val rangePrice: Boolean?,
    val rental: Boolean?,
    val lounge: Boolean?,
    val recommendSection: String?,
) {
    /**
     * Both helpers return an empty string when their flag is false or null, so callers can
     * concatenate them unconditionally.
     */
    private fun getMonthlyPricePrefix(): String {
        return if (rental.isTrue()) ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_product_monthly) else ""
    }

    private fun getRangePriceString(): String {
        return if (rangePrice == true) " ~" else ""
    }

    fun getNumberFormattedPriceString(): String {
        return String.format("%,d", price ?: 0)
    }

    /**
     * Null price gives null and zero gives the free tag; otherwise, e.g. price 12000 with rental
     * and rangePrice true gives the monthly prefix, then price_format_kr filled with "12,000",
     * then " ~".
     */
    fun getPriceString(): String? {
        return if (price == null) {
            null
        } else {
            if (price == 0) {
                ResourceUtils.getStringOrEmpty(R.string.live_item_tag_free) + getRangePriceString()
            } else {
                getMonthlyPricePrefix() + ResourceUtils.getString(R.string.price_format_kr, String.format("%,d", price)) + getRangePriceString()
            }
        }
    }

    fun getProductText(): CharSequence {
        var isLabelSet = false
        // Lounge wins over rental; isLabelSet records whether a label span was built, so the name
        // is appended only after a label, and otherwise the plain name or "" is returned.
        val spannable = if (lounge.isTrue()) {
            isLabelSet = true
            val loungeString = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_product_lounge)
            makeColorSpan(loungeString, R.color.shopping_live_viewer_lounge_recommend_product_label, 0, loungeString.length)
        } else if (rental.isTrue()) {
            isLabelSet = true
            val rentalString = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_product_rental)
            makeColorSpan(rentalString, R.color.shopping_live_viewer_rental_recommend_product_label, 0, rentalString.length)
        } else {
            SpannableStringBuilder()
        }
        return if (isLabelSet) {
            spannable.append(name)
        } else {
            name ?: ""
        }
    }

    /**
     * A null or zero discountRate gives false, and a free product hides the discount too, but a
     * null price still passes.
     */
    fun isValidDiscountRate(): Boolean {
        return discountRate.isNullOrZero().not() && price != 0
    }
}
