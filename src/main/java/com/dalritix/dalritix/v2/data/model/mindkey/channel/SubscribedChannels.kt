/*
 * Pairs a list of subscribed channels with the cursor string that came alongside it.
 */
package com.dalritix.dalritix.v2.data.model.mindkey.channel

data class SubscribedChannels(
    val channel: List<Channel>,
    val afterCursor: String
)
