/*
 * Merges one content type's swipe settings over a base. The useFeature flag goes through
 * orDefault, and the three string types go through orIfBlank, each with the base's matching value.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.config

import com.navercorp.android.selective.livecommerceviewer.tools.extension.orDefault
import com.navercorp.android.selective.livecommerceviewer.tools.extension.orIfBlank

data class ShoppingLiveSwipeTypeUseFeatureResult(
    val useFeature: Boolean?,
    val referrerType: String?,
    val sortType: String?,
    val pagerType: String?,
) {
    fun createByContentCustomConfig(initValue: ShoppingLiveSwipeTypeUseFeatureResult?): ShoppingLiveSwipeTypeUseFeatureResult {
        // With a null initValue every fallback is null, so the result rests only on how orDefault
        // and orIfBlank treat this object's values.
        return ShoppingLiveSwipeTypeUseFeatureResult(
            useFeature = useFeature.orDefault(initValue?.useFeature),
            referrerType = referrerType.orIfBlank(initValue?.referrerType),
            sortType = sortType.orIfBlank(initValue?.sortType),
            pagerType = pagerType.orIfBlank(initValue?.pagerType),
        )
    }
}
