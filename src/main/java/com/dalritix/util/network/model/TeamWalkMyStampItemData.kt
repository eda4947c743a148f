/*
 * Describes one stamp by channel, challenge and membership IDs, a latitude/longitude point with
 * radius, string dates and titles, all nullable.
 */
package com.dalritix.util.network.model

data class TeamWalkMyStampItemData(
    val channelId: Int?,
    val challengeId: Int?,
    val membershipId: Int?,
    val latitude: Double?,
    val longitude: Double?,
    val radius: Int?,
    val stampId: Int?,
    val checked: Int?,
    val startDate: String?,
    val endDate: String?,
    val title: String?,
    val challengeTitle: String?
)
