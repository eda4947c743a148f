/*
 * Suspends while collecting a nullable Boolean flow, passing each non-null value to the collector
 * that refreshes the view model's product state.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

class ShoppingLiveViewerShortClipProductViewModelCollectLatestNonNull1(
    private val flow: Flow<Boolean?>,
    private val viewModel: ShoppingLiveViewerShortClipProductViewModel,
) {
    
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val collector = ShoppingLiveViewerShortClipProductViewModelCollectLatestNonNull1Collector(
            viewModel = viewModel,
        )
        // A newer value cancels a refresh still suspended in the collector.
        flow.filterNotNull().collectLatest(collector::invoke)
        
    }
    
}
