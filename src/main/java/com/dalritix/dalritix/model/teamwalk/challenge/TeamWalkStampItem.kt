/*
 * Describes a selectable stamp with its challenge, dates, title, contents, image URL and location,
 * and implements Serializable so it can be written to a Java object stream.
 */
package com.dalritix.dalritix.model.teamwalk.challenge

import java.io.Serializable

/**
 * isSelected and isCompleted are vars, so they can change after construction, and changing them
 * also changes the equals and hashCode results.
 */
data class TeamWalkStampItem(val channelId: Int,
                             val membershipId: Int,
                             val challengeId: Int,
                             val stampId: Int,
                             val challengeTitle: String,
                             val startDate: String,
                             val endDate: String,
                             val title: String,
                             val contents : String,
                             val imageUrl: String,
                             val latitude: Double,
                             val longitude: Double,
                             val radius: Int,
                             var isSelected: Boolean,
                             var isCompleted: Boolean) :
    Serializable
