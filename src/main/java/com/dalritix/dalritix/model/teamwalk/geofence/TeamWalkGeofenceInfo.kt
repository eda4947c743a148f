/*
 * Holds one geofence's coordinates, radius, expiry and titles, keyed by an encoded string that the
 * converters decode.
 */
package com.dalritix.dalritix.model.teamwalk.geofence

import com.naver.maps.geometry.LatLng

data class TeamWalkGeofenceInfo(
    val key: String,
    val value: LatLng,
    val expiredDuration: Long,
    val radius: Int,
    val distance: Float,
    val title: String,
    val challengeTitle: String
)
