/*
 * Wraps a replay's product snapshots and a next value, and converts the snapshots' millisecond
 * creation times to seconds, either for the last snapshot only or for all of them in a debug log.
 */
package com.navercorp.android.selective.livecommerceviewer.data.replay.model.product

import com.navercorp.android.selective.livecommerceviewer.tools.extension.millisToSeconds
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger

data class ShoppingLiveViewerReplayProductResult(
    val list: List<ShoppingLiveViewerReplayProductListResult>?,
    val next: Long?
) {
    /**
     * 마지막 상품 목록의 생성 시간 (초 단위).
     */
    fun getReplayLastProductsItemSecond(): Long {
        // Takes the last entry in list order; a null list, an empty list or a missing time all
        // pass null on to the conversion.
        val lastCreatedAtMilli = list?.lastOrNull()?.createdAtMilli
        return millisToSeconds(lastCreatedAtMilli)
    }

    // 디버그 용.
    fun logDebugAllItemsCreatedSecond() {
        list ?: return
        val itemsSecond = list.map {
            millisToSeconds(it.createdAtMilli)
        }
        val logMessage = buildString {
            // Each value is followed by a space, so "3 7 " is built from seconds 3 and 7, with a
            // trailing space.
            itemsSecond.forEach { second ->
                append("$second ")
            }
        }
        Logger.debug("debug_replay_products", "[AllItemCreatedSecond] $logMessage")
    }
}
