/*
 * Holds optional right and close feature settings and merges each with the matching setting of a
 * base instance.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.config

data class ShoppingLiveContentLayerResult(
    val right: ShoppingLiveUseFeatureResult?,
    val close: ShoppingLiveUseFeatureResult?,
) {
    /**
     * A null side takes the base's value unchanged; a non-null side merges with it.
     */
    fun createByContentCustomConfig(initValue: ShoppingLiveContentLayerResult?): ShoppingLiveContentLayerResult {
        return ShoppingLiveContentLayerResult(
            right = right?.createByContentCustomConfig(initValue?.right) ?: initValue?.right,
            close = close?.createByContentCustomConfig(initValue?.close) ?: initValue?.close,
        )
    }
}
