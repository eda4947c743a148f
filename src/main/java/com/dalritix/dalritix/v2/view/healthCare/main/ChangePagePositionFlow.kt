/*
 * Turns a flow of page-and-payload pairs into a flow of pages by wrapping each collector in
 * ChangePagePositionCollector.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChangePagePositionFlow(
    private val upstream: Flow<Pair<HealthCarePage, Any?>>,
) : Flow<HealthCarePage> {
    override suspend fun collect(collector: FlowCollector<HealthCarePage>) {
        // Each collect call collects upstream anew with a fresh wrapper.
        upstream.collect(ChangePagePositionCollector(collector))
    }
}
