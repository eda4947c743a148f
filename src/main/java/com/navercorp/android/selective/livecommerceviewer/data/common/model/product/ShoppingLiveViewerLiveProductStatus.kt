/*
 * Lists the sale states of a live product, each tied to a display string resource, with shorthand
 * checks; isNotSale is true for both WAIT and CLOSE.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.product

import com.navercorp.android.selective.livecommerceviewer.R

enum class ShoppingLiveViewerLiveProductStatus(val strId: Int) {
    WAIT(R.string.live_product_status_wait),
    CLOSE(R.string.live_product_status_close),
    SALE(R.string.live_product_status_sale);

    val isWait: Boolean
        get() = this == WAIT
    val isClose: Boolean
        get() = this == CLOSE
    val isSale: Boolean
        get() = this == SALE

    val isNotSale: Boolean
        get() = !isSale
}
