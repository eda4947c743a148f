/*
 * Forwards each Int a collected flow emits to the activity's badge-count update.
 */
package com.dalritix.dalritix.v2.view.main

import kotlinx.coroutines.flow.FlowCollector

internal class MainActivity2InitObserveBadgeCollector(
    private val activity: MainActivity2
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) = activity.updateAdvantageBadgeCount(value)
}
