/*
 * Lists the product errors the viewer can show. Each one pairs string resource ids for its tittle
 * and description with a retry flag: a network TIMEOUT allows a retry, and an unsupported product
 * does not.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display

import androidx.annotation.StringRes
import com.navercorp.android.selective.livecommerceviewer.R

enum class ShoppingLiveProductErrorType(
    @StringRes val tittle: Int,
    @StringRes val description: Int,
    val retry: Boolean,
) {
    TIMEOUT(
        tittle = R.string.shopping_live_viewer_product_error_network_title,
        description = R.string.shopping_live_viewer_product_error_network_description,
        retry = true,
    ),
    NOT_SUPPORT_PRODUCT(
        tittle = R.string.shopping_live_viewer_product_error_not_support_product_title,
        description = R.string.shopping_live_viewer_product_error_not_support_product_description,
        retry = false,
    ),
}
