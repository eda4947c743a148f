/*
 * Builds a Boolean flow over a status flow: each collect subscribes to the source through an
 * InlinedMap1Collector, so each upstream status becomes one downstream Boolean, in order.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipStatus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class InlinedMap1Flow(private val flow: Flow<ShoppingLiveViewerShortClipStatus?>) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(InlinedMap1Collector(collector))
    }
}
