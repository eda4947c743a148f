/*
 * Forwards only the Boolean flag of each page-and-flag pair and drops the page.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import kotlinx.coroutines.flow.FlowCollector

class FilterRefetchPageMapCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Pair<HealthCarePage, Boolean>> {
    override suspend fun emit(value: Pair<HealthCarePage, Boolean>) {
        downstream.emit(value.second)
    }
}
