/*
 * Holds a nullable duration-reward flag and builds a new result whose flag comes from calling
 * orDefault with another result's flag as the fallback.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.config

import com.navercorp.android.selective.livecommerceviewer.tools.extension.orDefault

data class ShoppingLiveViewerRewardResult(
    val useDurationReward: Boolean?
) {
    fun createByContentCustomConfig(initValue: ShoppingLiveViewerRewardResult?) = ShoppingLiveViewerRewardResult(
        useDurationReward = useDurationReward.orDefault(initValue?.useDurationReward),
    )
}
