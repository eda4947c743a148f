/*
 * Sends each non-null image from the flow to the view model's setImage and suspends the caller
 * until the flow completes.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.player

import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerImageInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

@Suppress("NOTHING_TO_INLINE")
private suspend inline fun collectLatestNonNullImage(flow: Flow<ShoppingLiveViewerImageInfo?>, model: ShoppingLiveViewerPlayerViewModel) {
    // Null emissions are dropped, so this path never clears the image. If a newer image arrives
    // before the previous block finishes, collectLatest cancels that block.
    flow.filterNotNull().collectLatest { model.setImage(it) }
}
