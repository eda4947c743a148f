/*
 * Non-null values for a time stamp: challenge title, custom text, logo URL, current time and
 * template entries.
 */
package com.dalritix.dalritix.v2.data.model.teamwalk.timestamp

import java.util.Date

data class TeamWalkTimeStampData(
    val challengeTitle: String,
    val customText: String,
    val logoUrl: String,
    val currentTime: Date,
    val template: List<String>
)
