/*
 * Holds one audio item's display and playback details as a Parcelable data class, so it can travel
 * between Android components; the subscription, play time, like, count, selection and playing
 * fields are `var` and can change in place.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable write and read code from the constructor properties, so any
 * property added here must be a type it can write.
 */
@Parcelize
data class AudioMetadata(
    val audioId: String,
    val channelId: String,
    val artist: String,
    val artistThumbnail: String,
    var isSubscribedChannel: Boolean,
    val audioType: String,
    val audioUrl: String,
    val imageUrl: String,
    val title: String,
    val description: String,
    var playTime: Long,
    val hashtag: String,
    var isLike: Boolean,
    var likeCount: Int,
    var commentCount: Int,
    var playCount: Int,
    var isSelected: Boolean,
    var isPlaying: Boolean,
    val albumId: String,
    val isMine: Boolean,
) : Parcelable
