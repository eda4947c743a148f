/*
 * Converts a recently-played API response into the RecentlyPlayed model.
 */
@file:JvmName("RecentlyPlayedKt")

package com.dalritix.dalritix.v2.data.model.mindkey.player

import com.dalritix.dalritix.util.DateUtils
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.SoundRecentlyPlayedResponse

import org.joda.time.DateTime

fun SoundRecentlyPlayedResponse.toRecentlyPlayed(): RecentlyPlayed {
    // Null fields default to an empty userId, audioId 0 and the current time, while a present
    // timestamp goes through DateUtils.toTimeZone.
    return RecentlyPlayed(
        userId = userId ?: "",
        audioId = soundId ?: 0,
        lastPlayedAt = lastPlayedAt?.let { DateUtils.toTimeZone(it) } ?: DateTime.now(),
    )
}
