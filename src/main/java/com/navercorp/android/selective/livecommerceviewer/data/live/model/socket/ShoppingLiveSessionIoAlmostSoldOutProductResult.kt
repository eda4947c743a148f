/*
 * Holds an almost-sold-out product's key, name and image, each nullable.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model.socket

data class ShoppingLiveSessionIoAlmostSoldOutProductResult(
    val key: String?,
    val name: String?,
    val image: String?,
)
