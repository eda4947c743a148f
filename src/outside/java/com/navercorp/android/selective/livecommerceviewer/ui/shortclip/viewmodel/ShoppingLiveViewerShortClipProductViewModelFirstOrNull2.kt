/*
 * Takes the first non-null short-clip result from the flow and lets its collector update the
 * auto-show product detail helper once, then stops collecting.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull

class ShoppingLiveViewerShortClipProductViewModelFirstOrNull2(
    private val flow: Flow<ShoppingLiveViewerShortClipResult?>,
    private val viewModel: ShoppingLiveViewerShortClipProductViewModel,
) {
    
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val collector = ShoppingLiveViewerShortClipProductViewModelFirstOrNull2Collector(
            viewModel = viewModel,
        )
        // Later results are never seen, since the collector always returns true; the returned
        // value is discarded.
        flow.filterNotNull().firstOrNull(collector::invoke)
        
    }
    
}
