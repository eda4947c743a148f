/*
 * Outcomes of a team-walk timestamp upload that the screen can react to: a success carrying the
 * challenge type and an optional payback result, or one of three errors.
 */
package com.dalritix.dalritix.view.teamwalk.timestamp

import com.dalritix.dalritix.v2.data.model.teamwalk.timestamp.TeamWalkPaybackResult
import com.dalritix.dalritix.v2.data.model.teamwalk.timestamp.TeamWalkTimeStampChallengeData

sealed interface TeamWalkTimeStampEvent {
    data class UploadSuccess(
        val type: TeamWalkTimeStampChallengeData.Type,
        val paybackResult: TeamWalkPaybackResult?
    ) : TeamWalkTimeStampEvent
    object InvalidUploadTimeError : TeamWalkTimeStampEvent
    object TemplateInfoError : TeamWalkTimeStampEvent
    object UploadError : TeamWalkTimeStampEvent
}
