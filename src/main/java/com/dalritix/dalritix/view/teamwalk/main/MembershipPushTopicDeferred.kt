/*
 * Refreshes membership push topics. It first copies the stored membership and challenge topics
 * into the old refs, then fetches the current topics from the repository. The fetched topics are
 * converted into entities, placed in the new refs and inserted into the database. The
 * Ref.ObjectRef parameters act as out-parameters, so the caller gets both the old and new lists.
 * Returns true only when the fetch succeeds.
 */
package com.dalritix.dalritix.view.teamwalk.main

import com.dalritix.dalritix.data.room.teamwalk.TeamWalkDatabase
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkMembershipChallengeTopicEntity
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkMembershipTopicEntity
import com.dalritix.dalritix.model.teamwalk.push.toChallengeTopicEntities
import com.dalritix.dalritix.model.teamwalk.push.toMembershipTopicEntities
import com.dalritix.dalritix.model.teamwalk.push.toPushTopic
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.util.network.callback.DataResult
import kotlin.jvm.internal.Ref

internal suspend fun TeamWalkMainPresenter.membershipPushTopicDeferred(
    oldMembershipTopicEntities: Ref.ObjectRef<List<TeamWalkMembershipTopicEntity>>,
    oldMembershipChallengeTopicEntities: Ref.ObjectRef<List<TeamWalkMembershipChallengeTopicEntity>>,
    membershipTopicEntities: Ref.ObjectRef<List<TeamWalkMembershipTopicEntity>>,
    membershipChallengeTopicEntities: Ref.ObjectRef<List<TeamWalkMembershipChallengeTopicEntity>>
): Boolean {

    // 기존 푸시 토픽 데이터
    oldMembershipTopicEntities.element = TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.selectMembershipTopics()
    // These reads come before the fetch and the inserts below, so the old refs hold the topics as
    // they were before this refresh.
    oldMembershipChallengeTopicEntities.element = TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.selectMembershipChallengeTopics()

    teamWalkRepository?.getMembershipPushTopic(bearerToken)?.let {
        when(it) {
            is DataResult.Success -> {
                val membershipPushTopic = it.data.toPushTopic()
                membershipTopicEntities.element = membershipPushTopic.toMembershipTopicEntities()
                membershipChallengeTopicEntities.element = membershipPushTopic.toChallengeTopicEntities()

                // A null or empty list skips its insert, so the stored rows stay unchanged.
                membershipTopicEntities.element?.takeIf { it.isNotEmpty() }?.let {
                    TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.insertMembershipTopics(it)
                }

                membershipChallengeTopicEntities.element?.takeIf { it.isNotEmpty() }?.let {
                    TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.insertMembershipChallengeTopics(it)
                }
            }
            is DataResult.Error -> {
                CLog.e(it.exception.toString())
                // An error, any other result or a null repository returns false. By then the old
                // refs are already filled, but the new refs are left untouched.
                return false
            }
            else -> return false
        }

    } ?: return false

    return true
}
