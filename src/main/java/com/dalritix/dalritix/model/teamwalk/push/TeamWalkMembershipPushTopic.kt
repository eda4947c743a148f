/*
 * Holds the push topic names built for team-walk membership and membership-challenge
 * subscriptions.
 */
package com.dalritix.dalritix.model.teamwalk.push

data class TeamWalkMembershipPushTopic(
    val membershipTopics: List<String>,
    val challengeTopics: List<String>
)
