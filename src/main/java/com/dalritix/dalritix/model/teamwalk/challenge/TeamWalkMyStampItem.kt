/*
 * Holds one challenge stamp as an immutable record: the channel, challenge and membership it
 * belongs to, its location and radius, its title, its completion state and the challenge's start
 * and end dates as strings.
 */
package com.dalritix.dalritix.model.teamwalk.challenge

/**
 * All twelve fields are non-null vals, so data-class equality and hashCode compare every one of
 * them.
 */
data class TeamWalkMyStampItem (val channelId: Int,
                                val challengeId: Int,
                                val membershipId: Int,
                                val latitude: Double,
                                val longitude: Double,
                                val radius: Int,
                                val stampId: Int,
                                val stampTitle: String,
                                val isCompleted: Boolean,
                                val startDate: String,
                                val endDate: String,
                                val challengeTitle: String,)
