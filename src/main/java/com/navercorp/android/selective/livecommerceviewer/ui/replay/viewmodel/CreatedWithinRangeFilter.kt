/*
 * Predicate that keeps a chat result only when its creation time falls within 0..maxMilli, both
 * ends included.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.ShoppingLiveViewerLiveChatResult

internal class CreatedWithinRangeFilter(
    private val maxMilli: Long,
) : (ShoppingLiveViewerLiveChatResult) -> Boolean {
    override fun invoke(it: ShoppingLiveViewerLiveChatResult): Boolean {
        // A null createdAtMilli becomes -1 and is rejected. With maxMilli 5000, the value 5000
        // passes and 5001 fails. A negative maxMilli rejects everything.
        return (it.createdAtMilli ?: -1) in 0..maxMilli
    }
}
