/*
 * Holds a media item's optional extra assets (cover, relation and multi-track uris, sprite,
 * thumbnails); every field defaults to null or an empty list.
 */
package com.naver.prismplayer

import android.net.Uri

data class MediaResource(
    val coverImage: Uri? = null,
    val relation: Uri? = null,
    val multiTrack: Uri? = null,
    val sprite: MediaSprite? = null,
    val liveThumbnails: List<LiveThumbnail> = emptyList(),
    val thumbnails: List<MediaThumbnail> = emptyList()
)
