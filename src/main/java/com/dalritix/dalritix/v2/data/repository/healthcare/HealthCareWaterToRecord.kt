/*
 * Adapts the water record factory into a plain function value, so callers can map a
 * HealthCareWaterResponse to a nullable WaterRecord.
 */
package com.dalritix.dalritix.v2.data.repository.healthcare

import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareWaterResponse
import com.dalritix.dalritix.v2.data.model.healthcare.WaterRecord

internal class HealthCareWaterToRecord(private val receiver: WaterRecord.Companion) :
    (HealthCareWaterResponse) -> WaterRecord? {
    override fun invoke(response: HealthCareWaterResponse): WaterRecord? = receiver.toWater(response)
}
