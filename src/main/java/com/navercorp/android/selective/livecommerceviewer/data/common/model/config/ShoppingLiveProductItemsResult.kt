/*
 * Merges a per-content product-items config over a base one. Each Boolean flag goes through
 * orDefault with the base's flag, and external delegates to its own merge.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.config

import com.navercorp.android.selective.livecommerceviewer.tools.extension.orDefault

data class ShoppingLiveProductItemsResult(
    val useDetail: Boolean?,
    val useCart: Boolean?,
    val useModal: Boolean?,
    val external: ShoppingLiveProductItemsExternalResult?
) {
    fun createByContentCustomConfig(initValue: ShoppingLiveProductItemsResult?): ShoppingLiveProductItemsResult {
        return ShoppingLiveProductItemsResult(
            useDetail = useDetail.orDefault(initValue?.useDetail),
            useCart = useCart.orDefault(initValue?.useCart),
            useModal = useModal.orDefault(initValue?.useModal),
            external = external?.createByContentCustomConfig(initValue?.external) ?: initValue?.external,
        )
    }
}
