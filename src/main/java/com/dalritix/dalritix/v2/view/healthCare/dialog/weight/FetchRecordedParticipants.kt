/*
 * Requests weight-type participants with the bearer token; the pair carries the result and an
 * error, either possibly null.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.weight

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.model.healthcare.Participants

internal suspend fun WeightViewModel.fetchRecordedParticipants(): Pair<Participants?, ErrorResponse?> =
    healthCareRepository.getParticipants(getBearerToken(), Participants.Type.WEIGHT.value)
