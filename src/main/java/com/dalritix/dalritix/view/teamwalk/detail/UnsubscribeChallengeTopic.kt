/*
 * Leaves a challenge-join topic built from the challenge id and a creation-time key: the topic is
 * deleted from local storage on the IO dispatcher, then passed to the view for unsubscribing.
 */
package com.dalritix.dalritix.view.teamwalk.detail

import com.dalritix.dalritix.data.room.teamwalk.TeamWalkDatabase
import com.dalritix.dalritix.util.KotlinUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun unsubscribeChallengeTopic(challengeId: String, presenter: TeamWalkDetailPresenter) {
    var topic = String.format("teamwalk_challenge_join_aos_%s_%s", challengeId, KotlinUtils.getCreateTimeKey())

    val unsubscribeChallengeTopic = withContext(Dispatchers.IO) {
        // The safe calls skip the delete without error if the database or DAO is null.
        TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.deleteChallengeTopic(topic)

        true
    }

    if (unsubscribeChallengeTopic) {
        presenter.view?.unsubscribeChallengeTopic(topic)
    }
}
