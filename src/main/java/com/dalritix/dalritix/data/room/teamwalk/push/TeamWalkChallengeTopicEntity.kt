/*
 * Wraps one challenge topic string, and two instances are equal when their strings are equal.
 */
package com.dalritix.dalritix.data.room.teamwalk.push

data class TeamWalkChallengeTopicEntity(
    val challengeTopic: String
)
