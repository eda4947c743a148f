/*
 * Groups channel, membership, challenge and stamp ids with a geofencingChecked value that defaults
 * to 1.
 */
package com.dalritix.dalritix.model.teamwalk.challenge

data class TeamWalkAchieveStamp(
    val channelId: Int?,
    val membershipId: Int?,
    val challengeId: Int,
    val stampId : Int,
    val geofencingChecked: Int = 1
)
