/*
 * Passes a page-and-flag pair downstream only when its page is one of the given pages, and
 * silently drops the rest.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import kotlinx.coroutines.flow.FlowCollector

class FilterRefetchPageCollector(
    private val downstream: FlowCollector<Pair<HealthCarePage, Boolean>>,
    private val pages: Array<HealthCarePage>,
) : FlowCollector<Pair<HealthCarePage, Boolean>> {
    override suspend fun emit(value: Pair<HealthCarePage, Boolean>) {
        // The membership test uses equals through Array.contains, so an empty array blocks every
        // pair.
        if (value.first in pages)
            downstream.emit(value)
    }
}
