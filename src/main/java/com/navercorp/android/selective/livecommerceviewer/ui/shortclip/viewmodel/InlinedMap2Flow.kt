/*
 * Turns a Boolean flow into a Unit flow by collecting the source through InlinedMap2Collector.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class InlinedMap2Flow(private val flow: Flow<Boolean>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(InlinedMap2Collector(collector))
    }
}
