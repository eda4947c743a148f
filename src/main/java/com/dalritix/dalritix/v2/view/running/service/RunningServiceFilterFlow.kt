/*
 * Wraps a MetaData flow so that every collection passes its values through
 * RunningServiceFilterCollector.
 */
package com.dalritix.dalritix.v2.view.running.service

import com.dalritix.dalritix.v2.data.model.runningCrew.MetaData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RunningServiceFilterFlow(
    private val flow: Flow<MetaData>
): Flow<MetaData> {
    override suspend fun collect(collector: FlowCollector<MetaData>) {
        // A new filter wraps each collector, and the upstream starts only when collected.
        flow.collect(RunningServiceFilterCollector(collector))
    }
}
