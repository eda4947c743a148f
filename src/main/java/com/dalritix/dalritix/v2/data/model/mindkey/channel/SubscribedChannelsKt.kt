/*
 * Maps a subscribed-channels response into the app's channel model, replacing each missing field
 * with an empty string, zero or empty list.
 */
package com.dalritix.dalritix.v2.data.model.mindkey.channel

import com.dalritix.dalritix.v2.data.api.mindkey.reponse.MySubscribedChannelsResponse
import com.dalritix.dalritix.v2.extension.toHashtag

fun MySubscribedChannelsResponse.toSubscribedChannels(): SubscribedChannels {
    return SubscribedChannels(
        channel = channels?.map {
            // Every entry is marked as subscribed, and even a null entry still produces a Channel
            // with empty id and name and zero subscribers.
            Channel(
                id = it?.id.orEmpty(),
                name = it?.name.orEmpty(),
                thumbnailUrl = it?.profileImageUrl.orEmpty(),
                hashtag = it?.mostUsedHashtags?.let { list -> list.toHashtag() }.orEmpty(),
                subscribeCount = it?.subscriberCount ?: 0,
                isSubscribe = true,
                SubscribedChannelNotifyType.stringToType(it?.notificationPreference)
            )
        } ?: emptyList(),
        afterCursor = afterCursor.orEmpty()
    )
}
