/*
 * Cold flow of time-error triples built from the state flow.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar

import com.dalritix.dalritix.v2.data.model.healthcare.BloodSugarRecord

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BloodSugarTimeErrorFlow(
    private val upstream: Flow<BloodSugarState>,
) : Flow<Triple<Boolean, Boolean, Pair<HealthCareTimeState, BloodSugarRecord>?>> {
    override suspend fun collect(
        collector: FlowCollector<Triple<Boolean, Boolean, Pair<HealthCareTimeState, BloodSugarRecord>?>>,
    ) {
        // Each collect runs a new upstream collection; a fresh Triple per state means repeated
        // equal states still emit downstream.
        upstream.collect(BloodSugarTimeErrorCollector(collector))
    }
}
