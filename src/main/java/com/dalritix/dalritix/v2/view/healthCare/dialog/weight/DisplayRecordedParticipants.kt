/*
 * Forwards the participant list inside a Participants result to the view as a display event.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.weight

import com.dalritix.dalritix.v2.data.model.healthcare.Participants

internal fun WeightViewModel.displayRecordedParticipants(participants: Participants) {
    viewEvent(WeightViewModel.Event.DisplayRecordedParticipants(participants.participants))
}
