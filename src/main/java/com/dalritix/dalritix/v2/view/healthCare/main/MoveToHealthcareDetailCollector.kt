/*
 * Passes each emitted string to the activity's moveToHealthcareDetail, one call per emitted value.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import kotlinx.coroutines.flow.FlowCollector

class MoveToHealthcareDetailCollector(
    private val activity: HealthCareActivity
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        activity.moveToHealthcareDetail(value)
    }
}
