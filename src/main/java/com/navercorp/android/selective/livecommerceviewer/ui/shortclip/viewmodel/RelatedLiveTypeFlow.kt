/*
 * Adapts a nullable short-clip result flow into a Flow<Boolean>; each collect call starts a new
 * upstream collection, with RelatedLiveTypeCollector doing the per-value mapping.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RelatedLiveTypeFlow(
    private val upstream: Flow<ShoppingLiveViewerShortClipResult?>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(RelatedLiveTypeCollector(collector))
    }
}
