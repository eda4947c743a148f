/*
 * Wraps an upstream flow of page-and-flag pairs so each collector sees only pairs whose page is in
 * the given array. FilterRefetchPageCollector does the filtering.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterRefetchPageFlow(
    private val upstream: Flow<Pair<HealthCarePage, Boolean>>,
    private val pages: Array<HealthCarePage>,
) : Flow<Pair<HealthCarePage, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Pair<HealthCarePage, Boolean>>) {
        upstream.collect(FilterRefetchPageCollector(collector, pages))
    }
}
