/*
 * Adapts a downstream Boolean collector to receive short clip statuses, turning each status into
 * one Boolean through isNullOrFalse on its isTogglePossible flag.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipStatus
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse

import kotlinx.coroutines.flow.FlowCollector

internal class InlinedMap1Collector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<ShoppingLiveViewerShortClipStatus?> {
    override suspend fun emit(value: ShoppingLiveViewerShortClipStatus?) {
        // A null status makes the receiver null, so isNullOrFalse decides that case too.
        collector.emit(value?.isTogglePossible.isNullOrFalse())
    }
}
