/*
 * Converts a BMI API response into a flat record. A null response yields null, while a null result
 * yields a record with every field null.
 */
package com.dalritix.dalritix.v2.data.model.healthcare

import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareBmiResponse

data class BmiRecord(
    val height: Double?,
    val weight: Double?,
    val bmi: Double?,
    val bmiStatus: String?,
) {
    companion object {
        fun toBmi(response: HealthCareBmiResponse?): BmiRecord? {
            if (response == null) {
                return null
            }

            return BmiRecord(
                height = response.result?.height,
                weight = response.result?.weight,
                bmi = response.result?.bmi,
                bmiStatus = response.result?.bmiStatus,
            )
        }
    }
}
