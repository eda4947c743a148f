/*
 * Pairs a refresh flag with an optional almost-sold-out product; either may be null.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model.socket

data class ShoppingLiveSessionIoProductRefreshResult(
    val refresh: Boolean?,
    val almostSoldOutProduct: ShoppingLiveSessionIoAlmostSoldOutProductResult?,
)
