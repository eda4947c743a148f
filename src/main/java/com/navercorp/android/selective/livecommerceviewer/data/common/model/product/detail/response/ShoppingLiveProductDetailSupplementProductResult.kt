/*
 * Models one supplement product option and turns it into display text. optionName joins the name,
 * a price suffix and a sold-out suffix, and it uses isPurchasable to decide whether the sold-out
 * part applies.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductDetailProductStatusType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.formatWithCommas
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

data class ShoppingLiveProductDetailSupplementProductResult(
    // 대상상품ID
    val id: Long?,

    // 대상상품옵션명
    val groupName: String?,

    // 대상상품-옵션명
    val name: String?,

    // 대상상품옵션재고량
    val stockQuantity: Int?,

    // 대상상품옵션추가가격
    val price: Long?,

    // 상품판매상태
    val productStatusType: ShoppingLiveProductDetailProductStatusType?,
) {

    /**
     * Returns empty text when name is null or empty, even if a price or sold-out state exists; the
     * label is rebuilt from resources on every read.
     */
    val optionName: String
        get() = if (name.isNullOrEmpty()) {
            ""
        } else {
            buildString {
                append(name)

                // Only a positive price adds a suffix, filled with the value after
                // formatWithCommas; a null, zero or negative price adds nothing.
                price?.takeIf { price -> price > 0 }?.also {
                    append(
                        ResourceUtils.getString(
                            resId = R.string.shopping_live_viewer_product_detail_supplement_product_option_price,
                            it.formatWithCommas(),
                        )
                    )
                }

                if (!isPurchasable()) {
                    append(
                        ResourceUtils.getStringOrEmpty(
                            resId = R.string.shopping_live_viewer_product_detail_supplement_product_sold_out,
                        )
                    )
                }
            }
        }

    fun isPurchasable(): Boolean {
        // True only when stock is above zero and the status is SALE; a null stock or a null status
        // counts as not purchasable.
        return stockQuantity?.takeIf { stockQuantity -> stockQuantity > 0 } != null &&
                productStatusType == ShoppingLiveProductDetailProductStatusType.SALE
    }
}
