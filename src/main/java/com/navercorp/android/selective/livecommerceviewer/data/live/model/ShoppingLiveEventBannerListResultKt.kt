/*
 * Marks a banner invalid when it is null, has no id, or has a blank image URL.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model

fun ShoppingLiveEventBannerResult?.isInvalid(): Boolean {
    if (this == null || this.eventBannerId == null || this.imageUrl.isNullOrBlank()) {
        return true
    }
    return false
}
