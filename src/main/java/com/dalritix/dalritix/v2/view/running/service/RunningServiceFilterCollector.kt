/*
 * Wraps a downstream collector and decides for each value whether to forward it, reading the
 * shared RunningService.status on every emit.
 */
package com.dalritix.dalritix.v2.view.running.service

import com.dalritix.dalritix.v2.data.model.runningCrew.MetaData
import com.dalritix.dalritix.view.runningCrew.RunningStatus

import kotlinx.coroutines.flow.FlowCollector

class RunningServiceFilterCollector<T>(
    private val collector: FlowCollector<T>
): FlowCollector<T> {
    // Passes values on only while the run is neither stopped nor terminated
    override suspend fun emit(value: T) {
        val data = value as MetaData
        when {
            // Status is read again for every value, so forwarding resumes once status leaves
            // STOPPED or TERMINATED; skipped values are dropped, not held.
            !arrayOf(RunningStatus.STOPPED, RunningStatus.TERMINATED).contains(RunningService.status) -> {
                collector.emit(value)
            }
        }
    }
}
