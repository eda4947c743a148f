/*
 * Builds `AudioMetadata` from three sources: a `MediaMetadataCompat` from the media session, a
 * `SoundResponse` from the API, and a `PlayListResponse` holding many sounds. Missing strings
 * become "" and missing booleans become false. Inside `MediaMetadataCompat`, flags are stored as
 * longs, and only 1L reads as true. `getLong` gives 0 for an absent key, so an absent flag reads
 * as false and an absent duration as 0. Items built from a `SoundResponse` always start with
 * `isSelected` and `isPlaying` false. `JvmName` fixes the Java class name these top-level
 * functions compile into.
 */
@file:JvmName("AudioMetadataKt")

package com.dalritix.dalritix.v2.view.mindkey.player.audio.data

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ARTIST
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DURATION
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_ID
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_URI
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_TITLE
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.PlayListResponse
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.SoundResponse
import com.dalritix.dalritix.v2.extension.toHashtag
import com.dalritix.dalritix.v2.extension.toIntOrNull
import com.dalritix.dalritix.v2.view.mindkey.player.audio.toUri

/**
 * Transform data from [MediaMetadataCompat] to [AudioMetadata]
 */
fun MediaMetadataCompat.toAudioMetadata() = AudioMetadata(
        getString(METADATA_KEY_MEDIA_ID) ?: "",
        getString("METADATA_KEY_CHANNEL_ID") ?: "",
        getString(METADATA_KEY_ARTIST) ?: "",
        getString("METADATA_KEY_ARTIST_THUMBNAIL") ?: "",
        getLong("METADATA_KEY_IS_SUBSCRIBED_CHANNEL") == 1L,
        getString("METADATA_KEY_AUDIO_TYPE") ?: "",
        getString(METADATA_KEY_MEDIA_URI).toUri().toString(),
        getString(METADATA_KEY_ALBUM_ART_URI) ?: "",
        getString(METADATA_KEY_TITLE) ?: "",
        getString(METADATA_KEY_DISPLAY_DESCRIPTION) ?: "",
        getLong(METADATA_KEY_DURATION),
        getString("METADATA_KEY_HASHTAG") ?: "",
        getLong("METADATA_KEY_IS_LIKE") == 1L,
        getLong("METADATA_KEY_LIKE_COUNT").toIntOrNull() ?: 0,
        getLong("METADATA_KEY_COMMENT_COUNT").toIntOrNull() ?: 0,
        getLong("METADATA_KEY_PLAY_COUNT").toIntOrNull() ?: 0,
        getLong("METADATA_KEY_IS_SELECTED") == 1L,
        getLong("METADATA_KEY_IS_PLAYING") == 1L,
        getString("METADATA_KEY_ALBUM_ID") ?: "",
        getLong("METADATA_KEY_IS_MINE") == 1L,
)

/**
 * Transform data from [SoundResponse] to [AudioMetadata]
 */
fun SoundResponse.toAudioMetadata() = AudioMetadata(
        id?.toString() ?: "",
        channelId ?: "",
        channel?.name ?: "",
        channel?.profileImageUrl ?: "",
        channel?.subscribedByMe ?: false,
        soundType ?: "",
        soundUrl ?: "",
        thumbnailUrl ?: "",
        title ?: "",
        description ?: "",
        playingTime ?: 0L,
        hashtags?.toHashtag() ?: "",
        likedByMe ?: false,
        likeCount ?: 0,
        commentCount ?: 0,
        playCount ?: 0,
        false,
        false,
        albumId?.toString() ?: "",
        isMine ?: false
)

/**
 * Returns an empty list rather than null when the response has no sound list, so callers can
 * iterate without a null check.
 */
fun PlayListResponse.toAudioMetadata(): List<AudioMetadata> {
    // `mapNotNull` drops null entries and keeps the order of the rest; for example, sounds `[a,
    // null, b]` yield two items, built from `a` and `b` in that order.
    return sounds?.mapNotNull { it?.toAudioMetadata() } ?: emptyList()
}
