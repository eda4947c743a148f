/*
 * Holds one channel's display data plus its mutable subscription state: subscriber count,
 * subscribed flag and notification preference.
 */
package com.dalritix.dalritix.v2.data.model.mindkey.channel

data class Channel(
    val id: String,
    val name: String,
    val thumbnailUrl: String,
    val hashtag: String,
    var subscribeCount: Int,
    var isSubscribe: Boolean,
    var subscribedChannelNotifyType: SubscribedChannelNotifyType
)
