package com.naver.prismplayer.api.playinfo.dash

/**
 * The thumbnails of a video's meta: the seeking sprite and the scene thumbnails.
 */
data class Thumbnails(
    val seekingThumbnail: SeekingThumbnail? = null,
    val thumbnailSet: ThumbnailSet? = null
)

/**
 * A set of thumbnails of one [type], such as "SCENE".
 */
data class ThumbnailSet(
    val type: String? = null,
    val thumbnails: List<Thumbnail>? = null
)

/**
 * One thumbnail image and the media time it shows.
 */
data class Thumbnail(
    val source: Source? = null,
    val targetTimeMs: Long? = null
)
