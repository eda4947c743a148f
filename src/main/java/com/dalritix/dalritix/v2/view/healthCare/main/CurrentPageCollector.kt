/*
 * Hands each page emitted by the collected flow to the activity's currentPage, in emission order.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import kotlinx.coroutines.flow.FlowCollector

class CurrentPageCollector(
    private val activity: HealthCareActivity
) : FlowCollector<HealthCarePage> {

    override suspend fun emit(value: HealthCarePage) {
        activity.currentPage(value)
    }
}
