/*
 * Builds a Source from a Media3 MediaItem. The id is the media id, the URL is the local URI or
 * else the media id, and the title comes from the DownloadMeta or the item's metadata.
 */
package com.naver.prismplayer

import androidx.media3.common.MediaItem
import com.naver.prismplayer.offline.DownloadMeta
import com.naver.prismplayer.player.PrismPlayer

class DownloadSource(
        mediaItem: MediaItem,
        downloadMeta: DownloadMeta? = null,
        val baseSource: Source? = null,
        val baseLoader: Loader = PrismPlayer.configuration.defaultMediaLoader
) : Source(
        mediaItem.mediaId,
        mediaItem.localConfiguration?.uri?.toString() ?: mediaItem.mediaId,
        downloadMeta ?: mediaItem.mediaId,
        title = downloadMeta?.title ?: mediaItem.mediaMetadata.title?.toString()
) {
    /**
     * Null whenever no DownloadMeta was passed, because the media id is stored in its place.
     */
    val downloadMeta get() = data as? DownloadMeta
}
