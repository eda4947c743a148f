/*
 * Function value that passes a weight response to toWeight on the WeightRecord companion and
 * returns its result, which may be null.
 */
package com.dalritix.dalritix.v2.data.repository.healthcare

import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareWeightResponse
import com.dalritix.dalritix.v2.data.model.healthcare.WeightRecord

private class GoalWeightMapper(private val receiver: WeightRecord.Companion) :
    (HealthCareWeightResponse) -> @JvmSuppressWildcards WeightRecord? {
    override fun invoke(response: HealthCareWeightResponse) = receiver.toWeight(response)
}
