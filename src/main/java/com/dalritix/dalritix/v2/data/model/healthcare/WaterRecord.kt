/*
 * Wraps the water amount taken from a water API response.
 */
package com.dalritix.dalritix.v2.data.model.healthcare

import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareWaterResponse

data class WaterRecord(
    val water: Int?
) {
    companion object {
        // 물
        fun toWater(response: HealthCareWaterResponse?): WaterRecord? = response?.let {
            WaterRecord(it.result?.water)
        }
    }
}
