/*
 * The effects a rolling banner view model emits for its view controller to play once each. Most
 * are payload-free singletons, while the data classes carry the banner type to tag, the replacing
 * banner info, which may be null, or the new folded state.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRollingBannerInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRollingBannerType

/**
 * One-shot effects the rolling banner view controller plays (IShoppingLiveViewerRollingBannerViewModel.effect).
 */
sealed class ShoppingLiveViewerRollingBannerEffect {
    data class UpdateBannerViewOfTag(val bannerList: ShoppingLiveViewerRollingBannerType) : ShoppingLiveViewerRollingBannerEffect()
    /**
     * The info is private and read through getBannerInfo(); as a data class, two effects with
     * equal info are equal.
     */
    data class ReplaceBannerList(private val bannerInfo: ShoppingLiveViewerRollingBannerInfo?) : ShoppingLiveViewerRollingBannerEffect() {
        fun getBannerInfo(): ShoppingLiveViewerRollingBannerInfo? = bannerInfo
    }
    object ShowTapAnimation : ShoppingLiveViewerRollingBannerEffect()
    object OnEnterSequence : ShoppingLiveViewerRollingBannerEffect()
    object AnimateRootIn : ShoppingLiveViewerRollingBannerEffect()
    object HideFoldedBanner : ShoppingLiveViewerRollingBannerEffect()
    object HideUnfoldedBanner : ShoppingLiveViewerRollingBannerEffect()
    data class OnFoldedChagned(val isFolded: Boolean) : ShoppingLiveViewerRollingBannerEffect()
}
