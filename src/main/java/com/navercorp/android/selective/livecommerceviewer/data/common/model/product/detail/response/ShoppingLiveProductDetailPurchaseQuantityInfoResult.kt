/*
 * Describes a product's three optional purchase quantity limits and turns them into one display
 * string and a visibility flag. A null limit counts as unset. The text lists the set limits in a
 * fixed order (minimum, per order, per ID) joined by " / ", and visibility depends on whether any
 * limit is set.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

data class ShoppingLiveProductDetailPurchaseQuantityInfoResult(
    val minPurchaseQuantity: Int?,
    val maxPurchaseQuantityPerId: Int?,
    val maxPurchaseQuantityPerOrder: Int?,
) {

    /**
     * True only when all three limits are null; a minimum of 0 still counts as set here.
     */
    val isUnLimitPurchaseQuantity: Boolean
        get() = minPurchaseQuantity == null &&
            maxPurchaseQuantityPerOrder == null &&
            maxPurchaseQuantityPerId == null
}

fun ShoppingLiveProductDetailPurchaseQuantityInfoResult?.getOptionDisplayText(): String {
    this ?: return ""
    return buildString {
        // Tracks whether any part has been written yet, so the " / " separator goes only between
        // parts, never before the first.
        var isFirstSetProperty = true
        // A null, zero or negative minimum is skipped; for example, minimum 2 with per-order 10
        // gives the minimum text, " / ", then the per-order text.
        if ((minPurchaseQuantity ?: 0) > 0) {
            append(
                ResourceUtils.getString(
                    R.string.shopping_live_viewer_product_detail_purchase_quantity_restriction_minimum,
                    String.format("%,d", minPurchaseQuantity ?: 0)
                )
            )
            isFirstSetProperty = false
        }

        // Only null skips this part, so a per-order limit of 0 is still shown.
        maxPurchaseQuantityPerOrder?.run {
            if (!isFirstSetProperty) {
                append(" / ")
            }
            append(
                ResourceUtils.getString(
                    R.string.shopping_live_viewer_product_detail_purchase_quantity_restriction_maximum_per_order,
                    String.format("%,d", maxPurchaseQuantityPerOrder ?: 0)
                )
            )
            isFirstSetProperty = false
        }

        maxPurchaseQuantityPerId?.run {
            if (!isFirstSetProperty) {
                append(" / ")
            }
            append(
                ResourceUtils.getString(
                    R.string.shopping_live_viewer_product_detail_purchase_quantity_restriction_maximum_per_id,
                    String.format("%,d", maxPurchaseQuantityPerId ?: 0)
                )
            )
        }
    }
}

/**
 * Visible when the result exists and at least one limit is non-null.
 */
fun ShoppingLiveProductDetailPurchaseQuantityInfoResult?.isVisible(): Boolean {
    return this != null &&
        !isUnLimitPurchaseQuantity
}
