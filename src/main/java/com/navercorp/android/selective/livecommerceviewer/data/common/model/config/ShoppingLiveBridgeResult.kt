/*
 * Holds two nullable flags and builds a merged copy against a base instance of the same type.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.config

import com.navercorp.android.selective.livecommerceviewer.tools.extension.orDefault

data class ShoppingLiveBridgeResult(
    val useDetailButton: Boolean?,
    val useOriginalLink: Boolean?,
) {
    /**
     * Each flag goes through orDefault with the base's flag; a null initValue supplies null as the
     * fallback.
     */
    fun createByContentCustomConfig(initValue: ShoppingLiveBridgeResult?): ShoppingLiveBridgeResult {
        return ShoppingLiveBridgeResult(
            useDetailButton = useDetailButton orDefault initValue?.useDetailButton,
            useOriginalLink = useOriginalLink orDefault initValue?.useOriginalLink,
        )
    }
}
