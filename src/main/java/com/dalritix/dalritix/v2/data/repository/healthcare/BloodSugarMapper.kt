/*
 * Wraps the toBloodSugar conversion on the BloodSugarRecord companion as a function value, turning
 * a list of upsert responses into a map from HealthCareTimeState to BloodSugarRecord.
 */
package com.dalritix.dalritix.v2.data.repository.healthcare

import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareUpsertResponse
import com.dalritix.dalritix.v2.data.model.healthcare.BloodSugarRecord
import com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar.HealthCareTimeState

private class BloodSugarMapper(private val receiver: BloodSugarRecord.Companion) :
    (List<HealthCareUpsertResponse>) -> Map<HealthCareTimeState, @JvmSuppressWildcards BloodSugarRecord> {
    override fun invoke(list: List<HealthCareUpsertResponse>) = receiver.toBloodSugar(list)
}
