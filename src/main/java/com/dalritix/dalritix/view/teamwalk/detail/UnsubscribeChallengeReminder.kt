/*
 * Drops a challenge reminder: the stored reminder is deleted by challenge id on the IO dispatcher,
 * then the view unsubscribes from a topic built from that id and a creation-time key.
 */
package com.dalritix.dalritix.view.teamwalk.detail

import com.dalritix.dalritix.data.room.teamwalk.TeamWalkDatabase
import com.dalritix.dalritix.util.KotlinUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun unsubscribeChallengeReminder(challengeId: String, presenter: TeamWalkDetailPresenter) {
    val topic = String.format("teamwalk_payback_challenge_remind_aos_%s_%s", challengeId, KotlinUtils.getCreateTimeKey())

    // The block always yields true, so the view call runs even when the database instance or DAO
    // is null and nothing was deleted.
    val unsubscribeChallengeReminder = withContext(Dispatchers.IO) {
        TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.deleteChallengeReminderTopic(challengeId)
        true
    }

    if (unsubscribeChallengeReminder) {
        presenter.view?.unsubscribeChallengeReminderTopic(topic)
    }
}
