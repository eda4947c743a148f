/*
 * Wraps one channel topic string as an immutable value compared by content.
 */
package com.dalritix.dalritix.data.room.teamwalk.push

data class TeamWalkChannelTopicEntity(
    val channelTopic: String
)
