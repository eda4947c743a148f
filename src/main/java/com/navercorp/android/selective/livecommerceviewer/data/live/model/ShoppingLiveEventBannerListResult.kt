/*
 * Returns the first event banner that passes isInvalid and whose id the viewer preferences do not
 * mark as shown, or null when the list is null or nothing matches.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model

import com.navercorp.android.selective.livecommerceviewer.tools.preference.ShoppingLiveViewerPreferenceManager

data class ShoppingLiveEventBannerListResult(
    val eventBanners: List<ShoppingLiveEventBannerResult>?
) {
    fun getValidRecentEventBannerOrNull(): ShoppingLiveEventBannerResult? {
        return this.eventBanners
                ?.firstOrNull { result ->
                    !result.isInvalid() && !ShoppingLiveViewerPreferenceManager.instance.isIdShown(result.eventBannerId!!)
                }
    }
}
