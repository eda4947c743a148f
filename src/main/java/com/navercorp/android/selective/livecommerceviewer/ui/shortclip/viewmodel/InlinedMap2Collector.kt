/*
 * Discards each Boolean it receives and emits Unit, so true and false both signal.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class InlinedMap2Collector(private val collector: FlowCollector<Unit>) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        collector.emit(Unit)
    }
}
