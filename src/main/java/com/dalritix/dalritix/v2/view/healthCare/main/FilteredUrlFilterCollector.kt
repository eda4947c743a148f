/*
 * Forwards a page-and-URL pair only when its page is the given page.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import kotlinx.coroutines.flow.FlowCollector

class FilteredUrlFilterCollector(
    private val downstream: FlowCollector<Pair<HealthCarePage, String?>>,
    private val page: HealthCarePage,
) : FlowCollector<Pair<HealthCarePage, String?>> {
    override suspend fun emit(value: Pair<HealthCarePage, String?>) {
        // Identity (===) decides the match, not equals, so an equal but distinct page object is
        // dropped.
        if (value.first === page)
            downstream.emit(value)
    }
}
