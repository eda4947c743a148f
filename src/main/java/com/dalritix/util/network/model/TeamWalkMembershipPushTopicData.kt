/*
 * Wraps a push-topic result that may be absent, hence nullable.
 */
package com.dalritix.util.network.model

data class TeamWalkMembershipPushTopicData(
    val result: TeamWalkMembershipPushTopicResultData?
)
