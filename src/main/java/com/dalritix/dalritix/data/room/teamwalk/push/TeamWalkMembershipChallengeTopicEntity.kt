/*
 * Holds a challengeTopic string like the challenge topic type, but is a separate type, so the two
 * never compare equal.
 */
package com.dalritix.dalritix.data.room.teamwalk.push

data class TeamWalkMembershipChallengeTopicEntity(
    val challengeTopic: String
)
