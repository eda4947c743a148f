/*
 * Merges a single useFeature flag over a base config by passing both values to orDefault,
 * returning a new object and leaving both inputs unchanged.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.config

import com.navercorp.android.selective.livecommerceviewer.tools.extension.orDefault

data class ShoppingLiveUseFeatureResult(
    val useFeature: Boolean?,
) {
    fun createByContentCustomConfig(initValue: ShoppingLiveUseFeatureResult?): ShoppingLiveUseFeatureResult {
        return ShoppingLiveUseFeatureResult(
            useFeature = useFeature.orDefault(initValue?.useFeature),
        )
    }
}
