/*
 * Turns a stored participation row into TeamWalkGeofenceInfo and adds an optional distance from
 * the device's location; JvmName gives Java callers the class name TeamWalkParticipateEntityKt for
 * this function.
 */
@file:JvmName("TeamWalkParticipateEntityKt")

package com.dalritix.dalritix.data.room.teamwalk.stamp

import android.location.Location
import android.location.LocationManager
import com.dalritix.dalritix.model.teamwalk.geofence.TeamWalkGeofenceInfo
import com.dalritix.dalritix.receiver.TeamWalkGeofenceBroadcastReceiver
import com.naver.maps.geometry.LatLng

fun TeamWalkParticipateEntity.toGeofenceInfo(location: Location?): TeamWalkGeofenceInfo {
    // The key includes endDate millis, so the same stamp with a changed end date yields a new key.
    val key = TeamWalkGeofenceBroadcastReceiver.encodeGeofenceKey(channelId, membershipId, challengeId, stampId, endDate.millis)
    val latLng = LatLng(latitude, longitude)
    // Absolute epoch millis of endDate, not a duration from now.
    val expirationTime = endDate.millis
    val radius = radius
    // Stays -1 when location is null, marking the distance as unknown.
    var distance = -1f

    // distanceTo returns metres, so 2500 m becomes 2.5.
    location?.let { origin ->
        val destination = Location(LocationManager.GPS_PROVIDER).apply {
            // The qualified receiver is needed because plain latitude inside apply means the
            // Location's own property.
            this.latitude = this@toGeofenceInfo.latitude
            this.longitude = this@toGeofenceInfo.longitude
        }
        // distance in kilometres
        distance = origin.distanceTo(destination) / 1000
    }

    return TeamWalkGeofenceInfo(
        key,
        latLng,
        expirationTime,
        radius,
        distance,
        stampTitle,
        challengeTitle
    )
}
