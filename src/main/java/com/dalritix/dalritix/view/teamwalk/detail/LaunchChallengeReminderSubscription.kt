/*
 * Stores a challenge-reminder topic built from the challenge id and a time key in the team-walk
 * database on the IO dispatcher, then has the view subscribe to it.
 */
package com.dalritix.dalritix.view.teamwalk.detail

import com.dalritix.dalritix.data.room.teamwalk.TeamWalkDatabase
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkChallengeReminderTopicEntity
import com.dalritix.dalritix.util.KotlinUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TeamWalkDetailPresenter.launchChallengeReminderSubscription(challengeId: String) {
    val topic = String.format("teamwalk_payback_challenge_remind_aos_%s_%s", challengeId, KotlinUtils.getCreateTimeKey())

    // True once the block ends, even if no database instance exists and the insert is skipped.
    val result = withContext(Dispatchers.IO) {
        TeamWalkDatabase.getInstance()?.teamWalkStampDao()
            ?.insertChallengeReminderTopic(TeamWalkChallengeReminderTopicEntity(topic))
        true
    }

    if (result) view?.subscribeChallengeReminderTopic(topic)
}
