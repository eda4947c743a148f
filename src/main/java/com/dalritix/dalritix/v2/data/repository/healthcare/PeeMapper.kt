/*
 * Function value that hands a pee response to toBowel on the BowelRecord companion and returns the
 * possibly null BowelRecord it produces.
 */
package com.dalritix.dalritix.v2.data.repository.healthcare

import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCarePeeResponse
import com.dalritix.dalritix.v2.data.model.healthcare.BowelRecord

private class PeeMapper(private val receiver: BowelRecord.Companion) :
    (HealthCarePeeResponse) -> @JvmSuppressWildcards BowelRecord? {
    override fun invoke(response: HealthCarePeeResponse) = receiver.toBowel(response)
}
