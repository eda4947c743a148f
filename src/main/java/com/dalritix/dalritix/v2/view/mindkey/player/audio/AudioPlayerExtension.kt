/*
 * Writes an audio item's fields into MediaMetadataCompat and reads them back, and derives playback
 * facts from PlaybackStateCompat. Each Builder property is write-only: its setter stores the value
 * under one standard key or one AudioPlayer companion key, and reading it throws
 * IllegalAccessException, so it can only be assigned. The MediaMetadataCompat getters read those
 * same keys back. A key renamed on one side must therefore be renamed on the other. Booleans are
 * stored as the longs 1L and 0L, and Int counts are stored as longs, so the writers and readers
 * must keep that encoding in step.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio

import com.dalritix.dalritix.v2.view.mindkey.player.audio.AudioPlayer.Companion.METADATA_KEY_ALBUM_ID
import com.dalritix.dalritix.v2.view.mindkey.player.audio.AudioPlayer.Companion.METADATA_KEY_ARTIST_THUMBNAIL
import com.dalritix.dalritix.v2.view.mindkey.player.audio.AudioPlayer.Companion.METADATA_KEY_AUDIO_TYPE
import com.dalritix.dalritix.v2.view.mindkey.player.audio.AudioPlayer.Companion.METADATA_KEY_CHANNEL_ID
import com.dalritix.dalritix.v2.view.mindkey.player.audio.AudioPlayer.Companion.METADATA_KEY_COMMENT_COUNT
import com.dalritix.dalritix.v2.view.mindkey.player.audio.AudioPlayer.Companion.METADATA_KEY_FLAGS
import com.dalritix.dalritix.v2.view.mindkey.player.audio.AudioPlayer.Companion.METADATA_KEY_HASHTAG
import com.dalritix.dalritix.v2.view.mindkey.player.audio.AudioPlayer.Companion.METADATA_KEY_IS_LIKE
import com.dalritix.dalritix.v2.view.mindkey.player.audio.AudioPlayer.Companion.METADATA_KEY_IS_MINE
import com.dalritix.dalritix.v2.view.mindkey.player.audio.AudioPlayer.Companion.METADATA_KEY_IS_PLAYING
import com.dalritix.dalritix.v2.view.mindkey.player.audio.AudioPlayer.Companion.METADATA_KEY_IS_SELECTED
import com.dalritix.dalritix.v2.view.mindkey.player.audio.AudioPlayer.Companion.METADATA_KEY_IS_SUBSCRIBED_CHANNEL
import com.dalritix.dalritix.v2.view.mindkey.player.audio.AudioPlayer.Companion.METADATA_KEY_LIKE_COUNT
import com.dalritix.dalritix.v2.view.mindkey.player.audio.AudioPlayer.Companion.METADATA_KEY_PLAY_COUNT
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.dalritix.dalritix.v2.extension.toIntOrNull

/**
 * Turns a nullable string into a Uri. A null string yields Uri.EMPTY instead of null, which lets
 * the mediaUri getter below have a non-null type.
 */
fun String?.toUri(): Uri {
    return this?.let { Uri.parse(it) } ?: Uri.EMPTY
}

// region MediaMetadataCompat ext

val MediaMetadataCompat.id: String?
    get() = getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
/**
 * Each string getter returns null when its key was never put. The long-based getters further down
 * instead get MediaMetadataCompat's default of 0 for an absent key.
 */
val MediaMetadataCompat.title: String?
    get() = getString(MediaMetadataCompat.METADATA_KEY_TITLE)
val MediaMetadataCompat.displayDescription: String?
    get() = getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION)
val MediaMetadataCompat.artist: String?
    get() = getString(MediaMetadataCompat.METADATA_KEY_ARTIST)
val MediaMetadataCompat.artistThumbnail: String?
    get() = getString(METADATA_KEY_ARTIST_THUMBNAIL)
/**
 * Returned exactly as the Builder duration setter stored it. The unit is whatever that caller
 * wrote.
 */
val MediaMetadataCompat.duration: Long
    get() = getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
/**
 * Goes through toUri, so a missing media URI reads as Uri.EMPTY, not null.
 */
val MediaMetadataCompat.mediaUri: Uri
    get() = getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri()
val MediaMetadataCompat.album: String?
    get() = getString(MediaMetadataCompat.METADATA_KEY_ALBUM)
val MediaMetadataCompat.albumArtUri: String?
    get() = getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)
val MediaMetadataCompat.trackNumber: Long
    get() = getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER)
/**
 * The stored long is narrowed with the project's toIntOrNull, and the result reads as 0 whenever
 * that call yields null. likeCount, commentCount and playCount follow the same pattern.
 */
val MediaMetadataCompat.flag: Int
    get() = getLong(METADATA_KEY_FLAGS).toIntOrNull() ?: 0
val MediaMetadataCompat.channelId: String?
    get() =  getString(METADATA_KEY_CHANNEL_ID)
val MediaMetadataCompat.albumId: String?
    get() =  getString(METADATA_KEY_ALBUM_ID)
/**
 * True only when exactly 1L was stored. An absent key reads as 0 and so gives false, as does any
 * other number. isLike, isSelected, isPlaying and isMine use the same test.
 */
val MediaMetadataCompat.isSubscribedChannel: Boolean
    get() = getLong(METADATA_KEY_IS_SUBSCRIBED_CHANNEL) == 1L
val MediaMetadataCompat.audioType: String?
    get() =  getString(METADATA_KEY_AUDIO_TYPE)
val MediaMetadataCompat.hashtag: String?
    get() =  getString(METADATA_KEY_HASHTAG)
val MediaMetadataCompat.isLike: Boolean
    get() = getLong(METADATA_KEY_IS_LIKE) == 1L
val MediaMetadataCompat.likeCount: Int
    get() = getLong(METADATA_KEY_LIKE_COUNT).toIntOrNull() ?: 0
val MediaMetadataCompat.commentCount: Int
    get() = getLong(METADATA_KEY_COMMENT_COUNT).toIntOrNull() ?: 0
val MediaMetadataCompat.playCount: Int
    get() = getLong(METADATA_KEY_PLAY_COUNT).toIntOrNull() ?: 0
val MediaMetadataCompat.isSelected: Boolean
    get() = getLong(METADATA_KEY_IS_SELECTED) == 1L
val MediaMetadataCompat.isPlaying: Boolean
    get() = getLong(METADATA_KEY_IS_PLAYING) == 1L
val MediaMetadataCompat.isMine: Boolean
    get() = getLong(METADATA_KEY_IS_MINE) == 1L
// endregion


// region MediaMetadataCompat.Builder ext

var MediaMetadataCompat.Builder.id: String
    get() = throw IllegalAccessException()
    set(value) {
        // The id getter in the region above reads this same standard key back from the built
        // metadata.
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, value)
    }

var MediaMetadataCompat.Builder.title: String?
    get() = throw IllegalAccessException()
    set(value) {
        putString(MediaMetadataCompat.METADATA_KEY_TITLE, value)
    }

var MediaMetadataCompat.Builder.artist: String?
    get() = throw IllegalAccessException()
    set(value) {
        putString(MediaMetadataCompat.METADATA_KEY_ARTIST, value)
    }

var MediaMetadataCompat.Builder.artistThumbnail: String?
    get() = throw IllegalAccessException()
    set(value) {
        putString(METADATA_KEY_ARTIST_THUMBNAIL, value)
    }

/**
 * The duration getter reads this long back unchanged.
 */
var MediaMetadataCompat.Builder.duration: Long
    get() = throw IllegalAccessException()
    set(value) {
        putLong(MediaMetadataCompat.METADATA_KEY_DURATION, value)
    }

var MediaMetadataCompat.Builder.genre: String?
    get() = throw IllegalAccessException()
    set(value) {
        putString(MediaMetadataCompat.METADATA_KEY_GENRE, value)
    }

/**
 * Stored as a plain string here, while the metadata getter mediaUri parses it with toUri on every
 * read.
 */
var MediaMetadataCompat.Builder.mediaUri: String?
    get() = throw IllegalAccessException()
    set(value) {
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, value)
    }

var MediaMetadataCompat.Builder.album: String?
    get() = throw IllegalAccessException()
    set(value) {
        putString(MediaMetadataCompat.METADATA_KEY_ALBUM, value)
    }

var MediaMetadataCompat.Builder.albumArtUri: String?
    get() = throw IllegalAccessException()
    set(value) {
        putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, value)
    }

/**
 * Puts the Bitmap itself into the metadata with putBitmap, whereas albumArtUri stores only a
 * string reference.
 */
var MediaMetadataCompat.Builder.albumArt: Bitmap?
    get() = throw IllegalAccessException()
    set(value) {
        putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, value)
    }

var MediaMetadataCompat.Builder.trackNumber: Long
    get() = throw IllegalAccessException()
    set(value) {
        putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, value)
    }

/**
 * Stored under METADATA_KEY_NUM_TRACKS. No getter in this file reads it back; the same holds for
 * genre, displayTitle, displaySubtitle, displayIconUri and downloadStatus.
 */
var MediaMetadataCompat.Builder.trackCount: Long
    get() = throw IllegalAccessException()
    set(value) {
        putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, value)
    }

var MediaMetadataCompat.Builder.displayTitle: String?
    get() = throw IllegalAccessException()
    set(value) {
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, value)
    }

var MediaMetadataCompat.Builder.displaySubtitle: String?
    get() = throw IllegalAccessException()
    set(value) {
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, value)
    }

var MediaMetadataCompat.Builder.displayDescription: String?
    get() = throw IllegalAccessException()
    set(value) {
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, value)
    }

var MediaMetadataCompat.Builder.displayIconUri: String?
    get() = throw IllegalAccessException()
    set(value) {
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, value)
    }

var MediaMetadataCompat.Builder.downloadStatus: Long
    get() = throw IllegalAccessException()
    set(value) {
        putLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS, value)
    }

var MediaMetadataCompat.Builder.flag: Int
    get() = throw IllegalAccessException()
    set(value) {
        // The Int is widened to Long because these flags are stored as a long number; the flag
        // getter narrows it back.
        putLong(METADATA_KEY_FLAGS, value.toLong())
    }

/**
 * The setter takes a non-null String, while the matching channelId getter returns String? because
 * the key may be absent. albumId, audioType and hashtag differ in the same way.
 */
var MediaMetadataCompat.Builder.channelId: String
    get() = throw IllegalAccessException()
    set(value) {
        putString(METADATA_KEY_CHANNEL_ID, value)
    }

var MediaMetadataCompat.Builder.albumId: String
    get() = throw IllegalAccessException()
    set(value) {
        putString(METADATA_KEY_ALBUM_ID, value)
    }

var MediaMetadataCompat.Builder.isSubscribedChannel: Boolean
    get() = throw IllegalAccessException()
    set(value) {
        // true becomes 1L and false becomes 0L, which matches the == 1L test in the
        // isSubscribedChannel getter.
        putLong(METADATA_KEY_IS_SUBSCRIBED_CHANNEL, if (value) 1L else 0L)
    }

var MediaMetadataCompat.Builder.audioType: String
    get() = throw IllegalAccessException()
    set(value) {
        putString(METADATA_KEY_AUDIO_TYPE, value)
    }

var MediaMetadataCompat.Builder.hashtag: String
    get() = throw IllegalAccessException()
    set(value) {
        putString(METADATA_KEY_HASHTAG, value)
    }


var MediaMetadataCompat.Builder.isLike: Boolean
    get() = throw IllegalAccessException()
    set(value) {
        putLong(METADATA_KEY_IS_LIKE, if (value) 1L else 0L)
    }

var MediaMetadataCompat.Builder.likeCount: Int
    get() = throw IllegalAccessException()
    set(value) {
        // The count is widened to Long for storage; the likeCount getter narrows it again and
        // falls back to 0.
        putLong(METADATA_KEY_LIKE_COUNT, value.toLong())
    }

var MediaMetadataCompat.Builder.commentCount: Int
    get() = throw IllegalAccessException()
    set(value) {
        putLong(METADATA_KEY_COMMENT_COUNT, value.toLong())
    }

var MediaMetadataCompat.Builder.playCount: Int
    get() = throw IllegalAccessException()
    set(value) {
        putLong(METADATA_KEY_PLAY_COUNT, value.toLong())
    }


var MediaMetadataCompat.Builder.isSelected: Boolean
    get() = throw IllegalAccessException()
    set(value) {
        putLong(METADATA_KEY_IS_SELECTED, if (value) 1L else 0L)
    }

var MediaMetadataCompat.Builder.isPlaying: Boolean
    get() = throw IllegalAccessException()
    set(value) {
        putLong(METADATA_KEY_IS_PLAYING, if (value) 1L else 0L)
    }

var MediaMetadataCompat.Builder.isMine: Boolean
    get() = throw IllegalAccessException()
    set(value) {
        putLong(METADATA_KEY_IS_MINE, if (value) 1L else 0L)
    }

// endregion

// region PlaybackStateCompat ext
val PlaybackStateCompat.isPrepared: Boolean
    get() = (state == PlaybackStateCompat.STATE_BUFFERING) ||
            (state == PlaybackStateCompat.STATE_PLAYING) ||
            (state == PlaybackStateCompat.STATE_PAUSED)

/**
 * Buffering counts as playing here. Unlike isPrepared, the paused state does not.
 */
val PlaybackStateCompat.isPlaying: Boolean
    get() = (state == PlaybackStateCompat.STATE_BUFFERING) ||
            (state == PlaybackStateCompat.STATE_PLAYING)

/**
 * actions is a bitmask, and each test parses as (actions and X) != 0L. Because && binds tighter
 * than ||, the result is true whenever ACTION_PLAY is set, or when ACTION_PLAY_PAUSE is set and
 * the state is paused. For example, actions holding only ACTION_PLAY_PAUSE while playing gives
 * false.
 */
val PlaybackStateCompat.isPlayEnabled: Boolean
    get() = (actions and PlaybackStateCompat.ACTION_PLAY != 0L) ||
            (actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L) && (state == PlaybackStateCompat.STATE_PAUSED)

/**
 * Extrapolates the position only while playing, because the stored position is a snapshot taken at
 * lastPositionUpdateTime.
 */
val PlaybackStateCompat.currentPlayBackPosition: Long
    get() = if (state == PlaybackStateCompat.STATE_PLAYING) {
        // Measures the time since that snapshot on the elapsedRealtime clock, which is the clock
        // PlaybackStateCompat uses to stamp its update time. For example, position 10000 ms,
        // updated 2000 ms ago, at speed 1.5 gives 10000 + 3000 = 13000. The product is a float,
        // and toLong drops its fraction.
        val timeDelta = SystemClock.elapsedRealtime() - lastPositionUpdateTime
        (position + (timeDelta * playbackSpeed)).toLong()
    } else {
        // In the buffering, paused or any other state, the stored position is returned unchanged,
        // so buffering does not advance it.
        position
    }

// endregion


fun Int.isRepeatModeAll() = this == PlaybackStateCompat.REPEAT_MODE_ALL
