/*
 * Two nullable integer ID lists, one for memberships, one for challenges.
 */
package com.dalritix.util.network.model

data class TeamWalkMembershipPushTopicResultData(
    val membershipList: List<Int>?,
    val challengeList: List<Int>?
)
