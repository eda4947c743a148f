package com.dalritix.dalritix.view.teamwalk.main

import com.dalritix.dalritix.data.room.teamwalk.TeamWalkDatabase
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkChannelTopicEntity
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkMembershipTopicEntity
import com.dalritix.dalritix.util.KotlinUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TeamWalkMainPresenter {
    private suspend fun subscribeChallengeTopic() {
        val timeKey = KotlinUtils.getCreateTimeKey()
        val format = topicFormat
        val info = challengeInfo
        // Prefer the challenge id, fall back to the membership id
        val subscribeTargetId =
            if (info != null && info.challengeId != -1) info.challengeId else if (info != null && info.membershipId != -1) info.membershipId else -1
        // -1 marks an absent id, so when neither id is set no topic is stored or subscribed.
        if (subscribeTargetId != -1) {
            val topic = String.format(format, subscribeTargetId, timeKey)
            insertTopicIntoDatabase(topic)
            subscribeToTopic(topic)
        }
    }

    private suspend fun subscribeChannel(id: String) {
        val timeKey = KotlinUtils.getCreateTimeKey()
        val channelId = id
        // For id "7" and time key "k" this gives "teamwalk_channel_subscribe_aos_7_k".
        val topic = String.format("teamwalk_channel_subscribe_aos_%s_%s", channelId, timeKey)
        // The database write runs on the IO dispatcher; the view call below runs back on the
        // caller's context.
        val updateResult = withContext(Dispatchers.IO) {
            TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.insertChannelTopic(
                TeamWalkChannelTopicEntity(
                    topic
                )
            )
            // Yields true even when the database instance or DAO is null, so the view call always
            // runs.
            true
        }
        if (updateResult) view?.subscribeChannelTopic(topic)
    }

    private suspend fun subscribeMembership(id: String) {
        val timeKey = KotlinUtils.getCreateTimeKey()
        val membershipId = id
        val topic = String.format("teamwalk_membership_subscribe_aos_%s_%s", membershipId, timeKey)

        val updateResult = withContext(Dispatchers.IO) {
            TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.insertMembershipTopic(
                TeamWalkMembershipTopicEntity(
                    topic
                )
            )
            true
        }
        if (updateResult) view?.subscribeMembershipTopic(topic)
    }

    private suspend fun unsubscribeChannel(id: String) {
        val timeKey = KotlinUtils.getCreateTimeKey()
        val channelId = id
        // Built with the same pattern as subscribeChannel, so it names the stored topic only while
        // getCreateTimeKey returns the same key as at subscribe time.
        val topic = String.format("teamwalk_channel_subscribe_aos_%s_%s", channelId, timeKey)
        val updateResult = withContext(Dispatchers.IO) {
            TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.deleteChannelTopic(
                topic
            )
            true
        }

        if (updateResult) view?.unsubscribeChannelTopic(topic)
    }

}
