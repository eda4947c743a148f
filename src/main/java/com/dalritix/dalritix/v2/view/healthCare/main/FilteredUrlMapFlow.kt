/*
 * Maps page-and-URL pairs to URL strings through FilteredUrlMapCollector, which falls back to
 * defaultUrl when a pair carries no URL. When placed after FilteredUrlFilterFlow, it yields URLs
 * for one page.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredUrlMapFlow(
    private val upstream: Flow<Pair<HealthCarePage, String?>>,
    private val defaultUrl : String,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {

        upstream.collect(FilteredUrlMapCollector(collector, defaultUrl))
    }
}
