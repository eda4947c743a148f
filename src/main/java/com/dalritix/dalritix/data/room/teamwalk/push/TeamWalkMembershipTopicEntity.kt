/*
 * Wraps one membership topic string as an immutable value compared by content.
 */
package com.dalritix.dalritix.data.room.teamwalk.push

data class TeamWalkMembershipTopicEntity(
    val membershipTopic: String
)
