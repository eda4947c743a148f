/*
 * Row class for an achieved stamp keyed by stampUniqueKey; toAchieveStamp copies its four ids and
 * leaves endDate behind.
 */
package com.dalritix.dalritix.data.room.teamwalk.stamp

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey
import org.joda.time.DateTime

/**
 * Unlike the participation row, it carries no titles, coordinates or radius.
 */
data class TeamWalkAchieveStampEntity(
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

    @ColumnInfo(name = "endDate")
    val endDate: DateTime,
)
