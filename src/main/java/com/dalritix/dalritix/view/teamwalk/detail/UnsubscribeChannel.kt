/*
 * Leaves a channel topic built from the channel id and a creation-time key: the topic is deleted
 * from local storage on the IO dispatcher, then handed to the view for unsubscribing.
 */
package com.dalritix.dalritix.view.teamwalk.detail

import com.dalritix.dalritix.data.room.teamwalk.TeamWalkDatabase
import com.dalritix.dalritix.util.KotlinUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun unsubscribeChannel(channelId: String, presenter: TeamWalkDetailPresenter) {
    val topic = String.format(
            "teamwalk_channel_subscribe_aos_%s_%s",
            channelId,
            KotlinUtils.getCreateTimeKey())

    // The result is fixed to true, so the view call depends only on the view being non-null.
    val unsubscribeChannel = withContext(Dispatchers.IO) {
        TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.deleteChannelTopic(topic)
        true
    }

    if (unsubscribeChannel) {
        presenter.view?.unsubscribeChannelTopic(topic)
    }
}
