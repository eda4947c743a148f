/*
 * Refreshes the locally stored push topics from the server while giving the caller both the
 * previous and the new topic lists. The caller owns the Ref holders. The old holders are filled
 * from the database first. The repository's push topic response is then converted into channel,
 * challenge and reminder entities, which go into the new holders and are inserted into the
 * database. A failure before the conversion returns false and leaves the new holders untouched.
 */
package com.dalritix.dalritix.view.teamwalk.main

import com.dalritix.dalritix.data.room.teamwalk.TeamWalkDatabase
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkChallengeReminderTopicEntity
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkChallengeTopicEntity
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkChannelTopicEntity
import com.dalritix.dalritix.model.teamwalk.push.toChallengeTopicEntities
import com.dalritix.dalritix.model.teamwalk.push.toChannelTopicEntities
import com.dalritix.dalritix.model.teamwalk.push.toPushTopic
import com.dalritix.dalritix.model.teamwalk.push.toReminderChallengeTopicEntities
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.util.network.callback.DataResult
import kotlin.jvm.internal.Ref

internal suspend fun refreshPushTopics(
    oldChannelTopicEntities: Ref.ObjectRef<List<TeamWalkChannelTopicEntity>>,
    oldChallengeTopicEntities: Ref.ObjectRef<List<TeamWalkChallengeTopicEntity>>,
    oldChallengeReminderTopicEntities: Ref.ObjectRef<List<TeamWalkChallengeReminderTopicEntity>>,
    presenter: TeamWalkMainPresenter,
    channelTopicEntities: Ref.ObjectRef<List<TeamWalkChannelTopicEntity>>,
    challengeTopicEntities: Ref.ObjectRef<List<TeamWalkChallengeTopicEntity>>,
    challengeReminderTopicEntities: Ref.ObjectRef<List<TeamWalkChallengeReminderTopicEntity>>
): Boolean {
    // The old lists are read before the inserts below, so the caller keeps the state from before
    // the refresh; each is null when the database or DAO is unavailable.
    oldChannelTopicEntities.element = TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.selectChannelTopics()
    oldChallengeTopicEntities.element = TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.selectChallengeTopics()
    oldChallengeReminderTopicEntities.element = TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.selectChallengeReminderTopics()

    // A missing repository returns false after the old lists have already been filled.
    val result = presenter.teamWalkRepository?.getPushTopic(presenter.bearerToken) ?: return false
    // Any result other than a success returns false; only DataResult.Error is logged.
    if (result !is DataResult.Success) {
        if (result is DataResult.Error) {
            CLog.e(result.exception.toString())
        }
        return false
    }

    val pushTopic = result.data.toPushTopic()

    channelTopicEntities.element = pushTopic.toChannelTopicEntities()
    challengeTopicEntities.element = pushTopic.toChallengeTopicEntities()
    challengeReminderTopicEntities.element = pushTopic.toReminderChallengeTopicEntities()

    // Empty lists are skipped, so nothing is inserted for a category with no topics; existing rows
    // are not removed here.
    channelTopicEntities.element?.let {
        if (it.isNotEmpty()) {
            TeamWalkDatabase.getInstance()?.teamWalkStampDao()
                ?.insertChannelTopics(it)
        }
    }
    challengeTopicEntities.element?.let {
        if (it.isNotEmpty()) {
            TeamWalkDatabase.getInstance()?.teamWalkStampDao()
                ?.insertChallengeTopics(it)
        }
    }
    challengeReminderTopicEntities.element?.let {
        if (it.isNotEmpty()) {
            TeamWalkDatabase.getInstance()?.teamWalkStampDao()
                ?.insertChallengeReminderTopics(it)
        }
    }

    return true
}
