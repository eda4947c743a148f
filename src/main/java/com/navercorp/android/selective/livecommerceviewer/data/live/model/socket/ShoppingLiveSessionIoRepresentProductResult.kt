/*
 * Holds the representative products from a session socket payload, with nullable total and
 * sub-product counts.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model.socket

data class ShoppingLiveSessionIoRepresentProductResult(
    val representProducts: List<ShoppingLiveSessionIoProductResult>?,
    val productCount: Long?,
    val subProductCount: Long?,
)
