/*
 * Builds channel, challenge and payback-reminder push topic names from a topic response, then maps
 * each list to its own database entity type. toPushTopic has to run first, and each entity mapper
 * wraps the finished strings one to one, keeping order and duplicates.
 */
@file:JvmName("TeamWalkPushTopicKt")

package com.dalritix.dalritix.model.teamwalk.push

import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkChallengeReminderTopicEntity
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkChallengeTopicEntity
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkChannelTopicEntity
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.util.network.model.TeamWalkPushTopicData

fun TeamWalkPushTopicData.toPushTopic(): TeamWalkPushTopic {
    // Fetched once so that all three topic lists share the same trailing key.
    val createTime = KotlinUtils.getCreateTimeKey()

    // Reminder topics come from paybackRemindList, and a null result or a null list gives an empty
    // list. For example, channel id 3 gives teamwalk_channel_subscribe_aos_3_ followed by the key.
    return TeamWalkPushTopic(
        channelTopics = this.result?.channelList?.map { String.format("teamwalk_channel_subscribe_aos_%s_%s", it, createTime)} ?: emptyList(),
        challengeTopics = this.result?.challengeList?.map { String.format("teamwalk_challenge_join_aos_%s_%s", it, createTime) } ?: emptyList(),
        challengeReminderTopics = this.result?.paybackRemindList?.map { String.format("teamwalk_payback_challenge_remind_aos_%s_%s", it, createTime)} ?: emptyList()
    )
}

fun TeamWalkPushTopic.toChannelTopicEntities(): List<TeamWalkChannelTopicEntity> =
    channelTopics.map { TeamWalkChannelTopicEntity(it) }

fun TeamWalkPushTopic.toChallengeTopicEntities(): List<TeamWalkChallengeTopicEntity> =
    challengeTopics.map { TeamWalkChallengeTopicEntity(it) }

fun TeamWalkPushTopic.toReminderChallengeTopicEntities(): List<TeamWalkChallengeReminderTopicEntity> =
    challengeReminderTopics.map { TeamWalkChallengeReminderTopicEntity(it) }
