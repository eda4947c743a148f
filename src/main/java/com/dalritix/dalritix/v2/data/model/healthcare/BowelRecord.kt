/*
 * Wraps one bowel value read from the response result's pee field. A null response yields null,
 * and a null result yields a null value.
 */
package com.dalritix.dalritix.v2.data.model.healthcare

import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCarePeeResponse

data class BowelRecord(
    val bowel: Int?
) {
    companion object {
        fun toBowel(response: HealthCarePeeResponse?): BowelRecord? {
            if (response == null) {
                return null
            }

            return BowelRecord(
                bowel = response.result?.pee
            )
        }
    }
}
