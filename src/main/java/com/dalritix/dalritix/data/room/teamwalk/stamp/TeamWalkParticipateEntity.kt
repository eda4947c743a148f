/*
 * Room table of stamps the user joined, one row per stampUniqueKey; toGeofenceInfo reads the ids,
 * titles, end date, coordinates and radius to build a geofence entry and its key.
 */
package com.dalritix.dalritix.data.room.teamwalk.stamp

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.joda.time.DateTime

/**
 * Only stampUniqueKey is unique; channel, membership, challenge and stamp ids may repeat across
 * rows.
 */
@Entity(tableName = "teamWalkParticipate")
data class TeamWalkParticipateEntity(
    // key
    @PrimaryKey
    @ColumnInfo(name = "stampUniqueKey")
    val stampUniqueKey: String,
    @ColumnInfo(name = "channelId")
    val channelId: Int,
    @ColumnInfo(name = "membershipId")
    val membershipId: Int,
    @ColumnInfo(name = "challengeId")
    val challengeId: Int,
    @ColumnInfo(name = "stampId")
    val stampId: Int,

    // 지오펜스 관련
    @ColumnInfo(name = "challengeTitle")
    val challengeTitle: String,
    @ColumnInfo(name = "stampTitle")
    val stampTitle: String,
    @ColumnInfo(name = "startDate")
    val startDate: DateTime,
    @ColumnInfo(name = "endDate")
    val endDate: DateTime,
    @ColumnInfo(name = "latitude")
    val latitude: Double,
    @ColumnInfo(name = "longitude")
    val longitude: Double,
    @ColumnInfo(name = "radius")
    val radius: Int,
)
