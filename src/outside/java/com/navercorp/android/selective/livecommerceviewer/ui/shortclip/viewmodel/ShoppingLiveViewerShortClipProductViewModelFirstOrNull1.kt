/*
 * Hands the first non-null short-clip result from the flow to the view model once, then stops
 * collecting.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull

class ShoppingLiveViewerShortClipProductViewModelFirstOrNull1(
    private val flow: Flow<ShoppingLiveViewerShortClipResult?>,
    private val viewModel: ShoppingLiveViewerShortClipProductViewModel,
) {
    
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val collector = ShoppingLiveViewerShortClipProductViewModelFirstOrNull1Collector(
            viewModel = viewModel,
        )
        // The collector always returns true, so firstOrNull stops after one value; if the flow
        // completes without one, the collector is never called.
        flow.filterNotNull().firstOrNull(collector::invoke)
        
    }
    
}
