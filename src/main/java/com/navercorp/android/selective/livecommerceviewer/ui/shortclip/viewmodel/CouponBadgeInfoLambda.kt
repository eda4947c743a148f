/*
 * Builds the coupon badge model for a short clip from a shown flag and the clip's coupon data. The
 * logic is a suspend function held in a package-level value.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipHotDealOrCouponBadgeInfo
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse

// Maps the coupon flag and the short clip to the coupon badge info, or null when no coupon badge is shown.
internal val couponBadgeInfo = run {
    val shoppingLiveViewerShortClipListener: suspend (
        Boolean,
        ShoppingLiveViewerShortClipResult?
    ) -> ShoppingLiveViewerShortClipHotDealOrCouponBadgeInfo? = { isCouponBadgeShown, shortClip ->
        if (isCouponBadgeShown && shortClip?.coupon.isNullOrFalse().not()) {
            // Fills the badge with the pink colour, a false flag and the coupon text resource. The
            // end time comes from couponEndAt and may be null.
            ShoppingLiveViewerShortClipHotDealOrCouponBadgeInfo(
                R.color.shopping_live_viewer_secondary_pink_100,
                false,
                R.string.shopping_live_viewer_short_clip_coupon,
                shortClip?.couponEndAt
            )
        } else {
            null
        }
    }
    shoppingLiveViewerShortClipListener
}
