/*
 * Four ids identifying a stamp, plus an end time in epoch milliseconds.
 */
package com.dalritix.dalritix.model.teamwalk.geofence

data class TeamWalkGeofenceKey(
    val channelId: Int,
    val membershipId: Int,
    val challengeId: Int,
    val stampId: Int,
    val endDate: Long
)
