/*
 * Holds one snapshot of a replay's product lists, stamped with its creation time in milliseconds;
 * every field is nullable, so readers must handle a missing time, product list or external product
 * list.
 */
package com.navercorp.android.selective.livecommerceviewer.data.replay.model.product

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveExternalProductResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductResult

data class ShoppingLiveViewerReplayProductListResult(
    /**
     * 이 목록이 생성된 시간. 밀리초 단위.
     */
    val createdAtMilli: Long?,
    val products: List<ShoppingLiveProductResult>?,
    val externalProducts: List<ShoppingLiveExternalProductResult>?
)
