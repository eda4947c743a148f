/*
 * Holds what the media session shows, and adds metadata builder helpers that skip any key listed
 * in the deny set.
 */
package com.naver.prismplayer.service.mediasession

import android.graphics.Bitmap
import android.support.v4.media.MediaMetadataCompat

/**
 * What the media session shows of the playing media; keys in [deniedMetadataSet]
 * (MediaMetadataCompat.METADATA_KEY_*) are left out.
 */
data class MediaControlMeta @JvmOverloads constructor(
    val title: String? = null,
    val artist: String? = null,
    val album: String? = null,
    val thumbnail: Bitmap? = null,
    val deniedMetadataSet: Set<String> = emptySet()
)

/**
 * Returns the builder in both cases so that calls chain; a denied key is never written, whatever
 * its value.
 */
internal fun MediaMetadataCompat.Builder.putString(
    key: String,
    value: String?,
    deniedMetadataSet: Set<String>
): MediaMetadataCompat.Builder = if (key in deniedMetadataSet) this else putString(key, value)

/**
 * Same deny rule for bitmap values.
 */
internal fun MediaMetadataCompat.Builder.putBitmap(
    key: String,
    value: Bitmap?,
    deniedMetadataSet: Set<String>
): MediaMetadataCompat.Builder = if (key in deniedMetadataSet) this else putBitmap(key, value)
