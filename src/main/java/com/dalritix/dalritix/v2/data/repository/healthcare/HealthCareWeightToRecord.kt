/*
 * Wraps the weight record factory as a function type, letting a HealthCareWeightResponse be mapped
 * to a WeightRecord, or to null when the factory gives none.
 */
package com.dalritix.dalritix.v2.data.repository.healthcare

import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareWeightResponse
import com.dalritix.dalritix.v2.data.model.healthcare.WeightRecord

internal class HealthCareWeightToRecord(private val receiver: WeightRecord.Companion) :
    (HealthCareWeightResponse) -> WeightRecord? {
    override fun invoke(response: HealthCareWeightResponse): WeightRecord? =
        receiver.toWeight(response)
}
