/*
 * Holds a suspend function that takes two badge flags and returns true only when the hot deal flag
 * and the coupon flag are both false.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.extension.isFalse

internal val isBadgeVisible = run {
    val shoppingLiveViewerShortClipListener: suspend (Boolean, Boolean) -> Boolean =
        { isHotDealBadgeShown: Boolean, isCouponBadgeShown: Boolean ->
            isHotDealBadgeShown.isFalse() && isCouponBadgeShown.isFalse()
        }
    shoppingLiveViewerShortClipListener
}
