/*
 * Wraps the weight taken from a weight API response.
 */
package com.dalritix.dalritix.v2.data.model.healthcare

import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareWeightResponse

data class WeightRecord(
    val weight: Double?
) {
    companion object {
        // 체중
        fun toWeight(response: HealthCareWeightResponse?): WeightRecord? = response?.let {
            WeightRecord(it.weight)
        }
    }
}
