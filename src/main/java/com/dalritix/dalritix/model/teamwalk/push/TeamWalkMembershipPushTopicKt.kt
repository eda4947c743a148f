/*
 * Builds push topic names from a membership topic response, then maps those names to database
 * entities. toPushTopic has to run first, and the two entity mappers only wrap each finished
 * string, one entity per topic, keeping list order and any duplicates.
 */
@file:JvmName("TeamWalkMembershipPushTopicKt")

package com.dalritix.dalritix.model.teamwalk.push

import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkMembershipChallengeTopicEntity
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkMembershipTopicEntity
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.util.network.model.TeamWalkMembershipPushTopicData

fun TeamWalkMembershipPushTopicData.toPushTopic(): TeamWalkMembershipPushTopic {
    // Fetched once so that every topic built by this call ends with the same key.
    val createTime = KotlinUtils.getCreateTimeKey()

    // For example, membership id 7 gives teamwalk_membership_subscribe_aos_7_ followed by the key,
    // while a null result or a null list gives an empty list.
    return TeamWalkMembershipPushTopic(
        membershipTopics = this.result?.membershipList?.map { String.format("teamwalk_membership_subscribe_aos_%s_%s", it, createTime)} ?: emptyList(),
        challengeTopics = this.result?.challengeList?.map { String.format("teamwalk_membership_challenge_join_aos_%s_%s", it, createTime)} ?: emptyList()
    )
}

fun TeamWalkMembershipPushTopic.toMembershipTopicEntities(): List<TeamWalkMembershipTopicEntity> =
    membershipTopics.map { TeamWalkMembershipTopicEntity(it) }

fun TeamWalkMembershipPushTopic.toChallengeTopicEntities(): List<TeamWalkMembershipChallengeTopicEntity> =
    challengeTopics.map { TeamWalkMembershipChallengeTopicEntity(it) }
