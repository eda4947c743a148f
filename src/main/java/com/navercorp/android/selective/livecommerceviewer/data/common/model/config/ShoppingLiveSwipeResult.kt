/*
 * Merges swipe settings per content type. broadcast and shortclip each go through
 * ShoppingLiveSwipeTypeUseFeatureResult's merge against the base's matching entry.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.config

data class ShoppingLiveSwipeResult(
    val broadcast: ShoppingLiveSwipeTypeUseFeatureResult?,
    val shortclip: ShoppingLiveSwipeTypeUseFeatureResult?,
) {
    fun createByContentCustomConfig(initValue: ShoppingLiveSwipeResult?): ShoppingLiveSwipeResult {
        return ShoppingLiveSwipeResult(
            broadcast = broadcast?.createByContentCustomConfig(initValue?.broadcast) ?: initValue?.broadcast,
            shortclip = shortclip?.createByContentCustomConfig(initValue?.shortclip) ?: initValue?.shortclip,
        )
    }
}
