/*
 * Wraps an optional talktalk setting and merges it with the matching setting of a base instance.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.config

data class ShoppingLiveContactResult(
    val talktalk: ShoppingLiveLoginTypeUseFeatureResult?,
) {
    /**
     * A null talktalk takes the base's value unchanged; otherwise it merges with the base's
     * talktalk.
     */
    fun createByContentCustomConfig(initValue: ShoppingLiveContactResult?): ShoppingLiveContactResult {
        return ShoppingLiveContactResult(
            talktalk = talktalk?.createByContentCustomConfig(initValue?.talktalk) ?: initValue?.talktalk,
        )
    }
}
