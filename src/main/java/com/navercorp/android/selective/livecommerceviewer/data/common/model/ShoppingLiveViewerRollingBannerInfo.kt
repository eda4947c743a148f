/*
 * Banners to roll, the index to start from, and whether the area is folded.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

data class ShoppingLiveViewerRollingBannerInfo(
    val startIndex: Int,
    val bannerList: List<ShoppingLiveViewerRollingBannerType>,
    val isFolded: Boolean
)
