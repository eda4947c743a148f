/*
 * Serializable record of one team-walk challenge with its dates, status, type and stamps;
 * isParticipate is the only mutable field.
 */
package com.dalritix.dalritix.model.teamwalk.challenge

import java.io.Serializable

data class TeamWalkChallengeInfo(
    val channelId: Int,
    val membershipId: Int,
    val challengeId: Int,
    val startDate: String,
    val endDate: String,
    var isParticipate: Boolean,
    val status: String,
    val type: String,
    val stampList: List<TeamWalkStampItem>
) : Serializable
