/*
 * Singleton function value converting a participants response into Participants via the
 * toParticipants extension; it holds no state, so the one instance serves all calls.
 */
package com.dalritix.dalritix.v2.data.repository.healthcare

import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareParticipantsResponse
import com.dalritix.dalritix.v2.data.api.healthcare.response.toParticipants
import com.dalritix.dalritix.v2.data.model.healthcare.Participants

private object ParticipantsMapper : (HealthCareParticipantsResponse) -> @JvmSuppressWildcards Participants {
    override fun invoke(response: HealthCareParticipantsResponse) = response.toParticipants()
}
