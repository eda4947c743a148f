/*
 * Merges a promotion config over a base one by passing each of the three flags, with the base's
 * matching flag, to orDefault. A null base supplies null fallbacks.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.config

import com.navercorp.android.selective.livecommerceviewer.tools.extension.orDefault

data class ShoppingLivePromotionResultInitConfigResult(
    val useBanner: Boolean?,
    val useEvent: Boolean?,
    val useCustom: Boolean?
) {
    fun createByContentCustomConfig(initValue: ShoppingLivePromotionResultInitConfigResult?): ShoppingLivePromotionResultInitConfigResult {
        // The result is a new object, and neither this object nor initValue is changed.
        return ShoppingLivePromotionResultInitConfigResult(
            useBanner = useBanner.orDefault(initValue?.useBanner),
            useEvent = useEvent.orDefault(initValue?.useEvent),
            useCustom = useCustom.orDefault(initValue?.useCustom)
        )
    }
}
