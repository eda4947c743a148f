/*
 * Holds one stamp's circular area, a latitude and longitude centre with an integer radius, along
 * with its ids, titles and end date.
 */
package com.dalritix.dalritix.data.room.teamwalk.geofence

import org.joda.time.DateTime

/**
 * Equality and hashing cover all eleven fields, so two records are equal only when every value
 * matches.
 */
data class TeamWalkRegisterEntity(
    val stampUniqueKey :String
    , val channelId: Int
    , val membershipId : Int
    , val challengeId : Int
    , val stampId: Int
    , val challengeTitle: String
    , val stampTitle: String
    , val endDate: DateTime
    , val latitude : Double
    , val longitude : Double
    , val radius : Int
)
