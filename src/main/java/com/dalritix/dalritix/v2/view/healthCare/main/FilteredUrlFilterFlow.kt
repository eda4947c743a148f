/*
 * Restricts an upstream flow of page-and-URL pairs to those for one page by wrapping each
 * collector in FilteredUrlFilterCollector. The URL passes through unchanged, even when it is null.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredUrlFilterFlow(
    private val upstream: Flow<Pair<HealthCarePage, String?>>,
    private val page: HealthCarePage,
) : Flow<Pair<HealthCarePage, String?>> {
    override suspend fun collect(collector: FlowCollector<Pair<HealthCarePage, String?>>) {
        upstream.collect(FilteredUrlFilterCollector(collector, page))
    }
}
