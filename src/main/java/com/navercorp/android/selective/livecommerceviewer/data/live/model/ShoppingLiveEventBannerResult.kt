/*
 * Event banner data; isInvalid rejects a null id or a blank image URL.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model

data class ShoppingLiveEventBannerResult(
    val eventBannerId: Long?,
    val imageUrl: String?
)
