/*
 * Builds an achieved-stamp entity straight from a key's fields, deriving the unique key from the
 * four ids and the timestamp from endDate as epoch milliseconds; unlike the info converter, there
 * is no decoding step and no -1 defaults.
 */
@file:JvmName("TeamWalkGeofenceKeyKt")

package com.dalritix.dalritix.model.teamwalk.geofence

import com.dalritix.dalritix.data.room.teamwalk.TeamWalkDatabase
import com.dalritix.dalritix.data.room.teamwalk.stamp.TeamWalkAchieveStampEntity

import org.joda.time.DateTime

fun TeamWalkGeofenceKey.toAchieveStampEntity(): TeamWalkAchieveStampEntity {
    return TeamWalkAchieveStampEntity(
        TeamWalkDatabase.encodeStampUniqueKey(channelId, membershipId, challengeId, stampId),
        channelId, membershipId, challengeId, stampId,
        DateTime(endDate)
    )
}
