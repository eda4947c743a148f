/*
 * Strips each upstream pair down to its page and passes only that page downstream.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import kotlinx.coroutines.flow.FlowCollector

class ChangePagePositionCollector(
    private val downstream: FlowCollector<HealthCarePage>,
) : FlowCollector<Pair<HealthCarePage, Any?>> {
    override suspend fun emit(value: Pair<HealthCarePage, Any?>) {
        // The Any? payload is discarded without being read.
        downstream.emit(value.first)
    }
}
