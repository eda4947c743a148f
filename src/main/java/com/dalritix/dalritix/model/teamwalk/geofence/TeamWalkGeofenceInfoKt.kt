/*
 * Converts geofence info into Room entities for a registered geofence and for an achieved stamp.
 * Each converter decodes the string key through the broadcast receiver's decoder, rebuilds the
 * unique stamp key from the four ids through the database helper, and turns the expiry into a
 * DateTime. When decoding yields null, the unique key becomes an empty string and every id becomes
 * -1, so the entity is still built.
 */
@file:JvmName("TeamWalkGeofenceInfoKt")

package com.dalritix.dalritix.model.teamwalk.geofence

import com.dalritix.dalritix.data.room.teamwalk.TeamWalkDatabase
import com.dalritix.dalritix.data.room.teamwalk.geofence.TeamWalkRegisterEntity
import com.dalritix.dalritix.data.room.teamwalk.stamp.TeamWalkAchieveStampEntity
import com.dalritix.dalritix.receiver.TeamWalkGeofenceBroadcastReceiver

import org.joda.time.DateTime

fun TeamWalkGeofenceInfo.toRegisterEntity(): TeamWalkRegisterEntity {
    // Decoded once and reused; a null result falls through to the defaults below instead of
    // throwing.
    val decodeGeofenceKey =
        TeamWalkGeofenceBroadcastReceiver.decodeGeofenceKey(key)
    // Arguments are positional and must match the entity constructor's order; expiredDuration goes
    // to DateTime as epoch milliseconds, an instant rather than a length of time.
    return TeamWalkRegisterEntity(
        decodeGeofenceKey?.let { TeamWalkDatabase.encodeStampUniqueKey(it.channelId, it.membershipId, it.challengeId, it.stampId) } ?: "",
        decodeGeofenceKey?.channelId ?: -1,
        decodeGeofenceKey?.membershipId ?: -1,
        decodeGeofenceKey?.challengeId ?: -1,
        decodeGeofenceKey?.stampId ?: -1,
        challengeTitle,
        title,
        DateTime(expiredDuration),
        value.latitude,
        value.longitude,
        radius
    )
}

fun TeamWalkGeofenceInfo.toAchieveStampEntity(): TeamWalkAchieveStampEntity {
    val decodeGeofenceKey =
        TeamWalkGeofenceBroadcastReceiver.decodeGeofenceKey(key)
    // Key handling matches the register entity, but only the ids and expiry are kept.
    return TeamWalkAchieveStampEntity(
        decodeGeofenceKey?.let { TeamWalkDatabase.encodeStampUniqueKey(it.channelId, it.membershipId, it.challengeId, it.stampId) } ?: "",
        decodeGeofenceKey?.channelId ?: -1,
        decodeGeofenceKey?.membershipId ?: -1,
        decodeGeofenceKey?.challengeId ?: -1,
        decodeGeofenceKey?.stampId ?: -1,
        DateTime(expiredDuration)
    )
}
