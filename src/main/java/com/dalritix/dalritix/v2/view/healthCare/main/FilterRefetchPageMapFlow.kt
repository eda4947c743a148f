/*
 * Maps a flow of page-and-flag pairs to a flow of their flags. When placed after
 * FilterRefetchPageFlow, it yields the flags of the chosen pages only.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterRefetchPageMapFlow(
    private val upstream : Flow<Pair<HealthCarePage, Boolean>>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(FilterRefetchPageMapCollector(collector))
    }
}
