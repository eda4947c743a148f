/*
 * Saves the open stamps of an open stamp challenge into the local database as participation rows
 * and returns true. Any other kind of challenge stores nothing and returns false.
 */
package com.dalritix.dalritix.view.teamwalk.detail

import com.dalritix.dalritix.data.room.teamwalk.TeamWalkDatabase
import com.dalritix.dalritix.model.teamwalk.challenge.toParticipateStampEntity

import org.joda.time.DateTime

suspend fun participateChallengeDeferred(presenter: TeamWalkDetailPresenter): Boolean {
    if (presenter.isOpenChallenge && presenter.isStampChallenge) {
        // Only open, not yet expired stamps inside the fixed coordinate bounds are stored
        val participants = presenter.challengeInfo?.stampList
            ?.asSequence()
            ?.filter { it.isCompleted.not() }
            ?.filter { DateTime.parse(it.endDate).isAfterNow }
            ?.filter { it.latitude in 31.43..44.35 && it.longitude in 122.37..132.00 }
            ?.map { it.toParticipateStampEntity() }
            ?.toList()

        if (!participants.isNullOrEmpty()) {
            TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.insertParticipateStamps(participants)
        }
        // True is returned even when no stamp passes the filters or the database is unavailable.
        return true
    } else if (presenter.isOpenChallenge && presenter.isStepChallenge) {
        return false
    } else {
        return false
    }
}
