/*
 * Requests the meals participants from the health care repository with the view model's bearer
 * token and returns the result and error as a pair.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.diet.input

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.model.healthcare.Participants

class ParticipantsRequest(private val viewModel: DietInputViewModel) {
    suspend operator fun invoke(): Pair<Participants?, ErrorResponse?> {
        return viewModel.healthCareRepository.getParticipants(viewModel.getBearerToken(), Participants.Type.MEALS.value)
    }
}
