/*
 * A function value that hands a BMI response to toBmi on the BmiRecord companion and passes its
 * nullable BmiRecord result straight through.
 */
package com.dalritix.dalritix.v2.data.repository.healthcare

import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareBmiResponse
import com.dalritix.dalritix.v2.data.model.healthcare.BmiRecord

private class BmiMapper(private val receiver: BmiRecord.Companion) :
    (HealthCareBmiResponse) -> @JvmSuppressWildcards BmiRecord? {
    override fun invoke(response: HealthCareBmiResponse) = receiver.toBmi(response)
}
