/*
 * Sends the participants list from a successful response to the view as a
 * DisplayRecordedParticipants event.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.diet.input

import com.dalritix.dalritix.v2.data.model.healthcare.Participants

class ParticipantsSuccessHandler(private val viewModel: DietInputViewModel) {
    operator fun invoke(result: Participants) {
        viewModel.viewEvent(DietInputViewModel.Event.DisplayRecordedParticipants(result.participants))
    }
}
