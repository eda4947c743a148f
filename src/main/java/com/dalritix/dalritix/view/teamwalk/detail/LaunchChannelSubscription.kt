/*
 * Saves a channel topic to the team-walk database on the IO dispatcher, and only after that asks
 * the view, if attached, to subscribe to the same topic.
 */
package com.dalritix.dalritix.view.teamwalk.detail

import com.dalritix.dalritix.data.room.teamwalk.TeamWalkDatabase
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkChannelTopicEntity
import com.dalritix.dalritix.util.KotlinUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TeamWalkDetailPresenter.launchChannelSubscription(channelId: String) {
    // The channel id fills the first %s and the time key the second, so id "7" gives a topic
    // starting teamwalk_channel_subscribe_aos_7_.
    val topic = String.format("teamwalk_channel_subscribe_aos_%s_%s", channelId, KotlinUtils.getCreateTimeKey())

    val result = withContext(Dispatchers.IO) {
        TeamWalkDatabase.getInstance()?.teamWalkStampDao()
            ?.insertChannelTopic(TeamWalkChannelTopicEntity(topic))
        true
    }

    if (result) view?.subscribeChannelTopic(topic)
}
