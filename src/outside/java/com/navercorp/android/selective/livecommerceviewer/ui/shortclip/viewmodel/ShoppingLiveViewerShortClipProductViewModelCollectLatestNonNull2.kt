/*
 * Suspends while collecting a nullable short-clip status flow, forwarding every non-null status to
 * a collector that may hide the view model's product modal.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

class ShoppingLiveViewerShortClipProductViewModelCollectLatestNonNull2(
    private val flow: Flow<ShoppingLiveViewerShortClipStatus?>,
    private val viewModel: ShoppingLiveViewerShortClipProductViewModel,
) {
    
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val collector = ShoppingLiveViewerShortClipProductViewModelCollectLatestNonNull2Collector(
            viewModel = viewModel,
        )
        // Nulls never reach the collector, and a newer status cancels any handling still
        // suspended.
        flow.filterNotNull().collectLatest(collector::invoke)
        
    }
    
}
