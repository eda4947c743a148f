/*
 * Describes a rewards request by its user action type. Product key and product type default to
 * null, so non-product actions can omit them.
 */
package com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.rewards

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipProductType

data class ShoppingLiveViewerShortClipRewardsRequest(
    val userActionType: ShortClipUserActionType,
    val productKey: String? = null,
    val productType: ShoppingLiveViewerShortClipProductType? = null,
)
