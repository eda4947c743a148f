package com.dalritix.dalritix.model.teamwalk.challenge

/**
 * Every field is nullable, so callers must handle missing values.
 */
data class TeamWalkChallengeData (
    val channelId: Int?,
    val membershipId: Int?,
    val challengeId: Int?,
    val startDate: String?,
    val title: String?,
    val endDate: String?,
    val participate: Int?,
    val status: String?,
    val type: String?,
    val stampInfo: List<TeamWalkStampItemData>?
)
