/*
 * Wraps one challenge reminder topic string as an immutable value compared by content.
 */
package com.dalritix.dalritix.data.room.teamwalk.push

data class TeamWalkChallengeReminderTopicEntity(
    val challengeReminderTopic: String
)
