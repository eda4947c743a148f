/*
 * Maps each nullable short-clip result to whether its status asks to show related lives, and
 * forwards exactly one Boolean downstream per upstream value.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue

import kotlinx.coroutines.flow.FlowCollector

class RelatedLiveTypeCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<ShoppingLiveViewerShortClipResult?> {
    override suspend fun emit(value: ShoppingLiveViewerShortClipResult?) {
        val status = value?.status
        val boolean = status?.isShowRelatedLive
        // Nulls along the chain do not skip the emit; the nullable flag goes to isTrue(), so every
        // upstream value still yields one downstream value.
        downstream.emit(boolean.isTrue())
    }
}
