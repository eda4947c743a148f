/*
 * Holds a rewards response and reports, per reward kind, whether its event has finished or reset.
 * Each check uses only the first reward entry whose userActionType matches: PRODUCT_CLICK for
 * product rewards, PAGE_VIEW for watching rewards.
 */
package com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.rewards

import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrTrue

data class ShoppingLiveViewerShortClipRewardsResult(
    val headsUpText: String?,
    val exposeNeedLoginIcon: Boolean?,
    val shortclipRewards: List<ShortClipRewardResult>?,
) {
    /**
     * A null list or no PRODUCT_CLICK entry yields null, which goes to isNullOrTrue rather than to
     * a comparison with true.
     */
    fun isProductRewardsEventFinished(): Boolean {
        return shortclipRewards
            ?.firstOrNull { it.userActionType == ShortClipUserActionType.PRODUCT_CLICK }
            ?.isEventFinished().isNullOrTrue()
    }

    fun isProductRewardsEventReset(): Boolean {
        return shortclipRewards
            ?.firstOrNull { it.userActionType == ShortClipUserActionType.PRODUCT_CLICK }
            ?.isResetEvent() == true
    }

    fun isWatchingRewardsEventFinished(): Boolean {
        return shortclipRewards
            ?.firstOrNull { it.userActionType == ShortClipUserActionType.PAGE_VIEW }
            ?.isEventFinished().isNullOrTrue()
    }

    /**
     * Comparing with true makes a null list, missing PAGE_VIEW entry or null result return false.
     */
    fun isWatchingRewardsEventReset(): Boolean {
        return shortclipRewards
            ?.firstOrNull { it.userActionType == ShortClipUserActionType.PAGE_VIEW }
            ?.isResetEvent() == true
    }
}
